package com.peng.ppscale.vo;

/** Stand-in for the PPScale SDK's user profile that body composition is computed for. */
public class PPUserModel {
    public final PPUserGender sex;
    public final int height;
    public final int age;

    private PPUserModel(Builder builder) {
        sex = builder.mSex;
        height = builder.mHeight;
        age = builder.mAge;
    }

    public static class Builder {
        private PPUserGender mSex;
        private int mHeight;
        private int mAge;

        public Builder setSex(PPUserGender sex) {
            mSex = sex;
            return this;
        }

        /** centimetres */
        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        public Builder setAge(int age) {
            mAge = age;
            return this;
        }

        public PPUserModel build() {
            return new PPUserModel(this);
        }
    }
}
