package com.peng.ppscale.vo;

/**
 * Stand-in for the PPScale SDK's user profile that body composition is computed for. The stand-in
 * computes nothing from it (PPBodyFatModel reports the fed values), so it keeps nothing.
 */
public class PPUserModel {
    private PPUserModel() {
    }

    public static class Builder {
        public Builder setSex(PPUserGender sex) {
            return this;
        }

        /** centimetres */
        public Builder setHeight(int height) {
            return this;
        }

        public Builder setAge(int age) {
            return this;
        }

        public PPUserModel build() {
            return new PPUserModel();
        }
    }
}
