/*
 * Shows one questionnaire question hosted by MmptQuesActivity. It takes its question from the
 * activity's shared datas list by position and turns the options into radio buttons. The chosen
 * option's name and score are written straight back into that entity, so the answers live in the
 * activity. next() records a step, moves the activity's index forward and asks the activity to
 * redraw.
 */
package com.alrora.rhmajor.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.alrora.rhmajor.activity.MmptQuesActivity;
import com.alrora.rhmajor.databinding.FragmentQuesBinding;
import com.alrora.rhmajor.entity.MmptQuesEntity;

/**
 * 测评的一道题：题目与选项，选中即记下答案与得分；“下一题”在未作答时不前进，最后一题之后显示结果。
 */
public class QuesFragment extends BaseFragment<FragmentQuesBinding> {
    private MmptQuesActivity activity;
    private int position;

    /**
     * The fields cover the normal path; position also goes into the arguments so initView can
     * recover it if the system recreates the fragment without calling newInstance.
     */
    public static QuesFragment newInstance(MmptQuesActivity activity, int position) {
        QuesFragment fragment = new QuesFragment();
        fragment.activity = activity;
        fragment.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // A null activity means the fragment was recreated. The host then comes from getActivity,
        // and the cast requires it to be a MmptQuesActivity. Position comes from the arguments.
        if (activity == null) {
            activity = (MmptQuesActivity) getActivity();
            if (getArguments() != null) position = getArguments().getInt("position");
        }
        activity.setViewPosition(binding.getRoot(), position);
        binding.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    @Override
    protected void initData() {
        updateView();
    }

    /**
     * 显示题目与选项，已作答的选项选中；视图未建时等 initData 再显示，题目未载入时不显示
     */
    public void updateView() {
        if (binding == null || position >= activity.datas.size()) return;
        final MmptQuesEntity entity = activity.datas.get(position);
        binding.title.setText((position + 1) + "、" + entity.getName());
        // Options are rebuilt from scratch on each call, so calling updateView again after the
        // questions load does not duplicate buttons.
        binding.radioGroup.removeAllViews();
        if (entity.getOptions() != null) {
            for (final MmptQuesEntity.Option option : entity.getOptions()) {
                RadioButton button = new RadioButton(getContext());
                button.setText(option.getName());
                button.setPadding(0, 16, 0, 16);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        entity.setResult(option.getName());
                        entity.setScore(option.getScore());
                    }
                });
                binding.radioGroup.addView(button);
                // Checked only when the option name equals the stored result, e.g. a stored result
                // "B" checks only the option named "B". A null result checks none.
                button.setChecked(option.getName().equals(entity.getResult()));
            }
        }
        // With 10 questions, position 9 gets "完成" and positions 0 to 8 get "下一题".
        binding.next.setText(position == activity.datas.size() - 1 ? "完成" : "下一题");
    }

    private void next() {
        // A null score means unanswered, because within this class only the option click listener
        // sets it.
        if (activity.datas.get(position).getScore() == null) {
            showToast("请选择答案");
            return;
        }
        // Adds one step entry per advance and sets index to position + 1 even after the last
        // question (10 questions gives index 10), leaving activity.updateView to handle that
        // index.
        activity.stepList.add(1);
        activity.index = position + 1;
        activity.updateView();
    }
}
