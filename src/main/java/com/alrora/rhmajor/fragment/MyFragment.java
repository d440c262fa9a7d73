/*
 * Builds the personal menu from parallel title and icon resource arrays and maps a tapped row
 * position to a screen, a profile check or logout. Row taps go through toV2, which blocks
 * positions 1 to 4 while JWTUtils.uid is empty. to holds a twelve-position mapping that follows
 * the same pattern. Logout removes the stored token, signs out of the TUI IM service and restarts
 * at SplashActivity in a fresh task.
 */
package com.alrora.rhmajor.fragment;

import android.content.Intent;
import android.content.res.TypedArray;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.HelpActivity;
import com.alrora.rhmajor.activity.MoneyActivity;
import com.alrora.rhmajor.activity.MyDeviceActivity;
import com.alrora.rhmajor.activity.MyPointsActivity;
import com.alrora.rhmajor.activity.MyRatingActivity;
import com.alrora.rhmajor.activity.MyServiceActivity;
import com.alrora.rhmajor.activity.OrderActivity;
import com.alrora.rhmajor.activity.PersonalDataActivity;
import com.alrora.rhmajor.activity.PersonalProfileActivity;
import com.alrora.rhmajor.activity.PracticeInfoActivity;
import com.alrora.rhmajor.activity.SetupActivity;
import com.alrora.rhmajor.activity.SplashActivity;
import com.alrora.rhmajor.adapter.MyAdapter;
import com.alrora.rhmajor.databinding.FragmentMyBinding;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

import java.util.ArrayList;
import java.util.List;

public class MyFragment extends BaseFragment<FragmentMyBinding> {
    /**
     * data
     */
    private String[] mTitles;
    /**
     * Read once in initData and recycled there right after the loop.
     */
    private TypedArray mIcon;
    private List<ItemEntity> datas = new ArrayList<>();
    /**
     * style
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    public static MyFragment newInstance() {
        MyFragment fragment = new MyFragment();
        return fragment;
    }

    @Override
    protected void initData() {
        mTitles = getResources().getStringArray(R.array.menu_my);
        mIcon = getResources().obtainTypedArray(R.array.menu_my_ic);
        for (int i = 0; i < mTitles.length; i++) {
            int type = 1;
            // Indexes 2, 3, 4 and 6 get type 2 and all others type 1; each item carries this value
            // to the adapter.
            if (i == 2 || i == 3 || i == 4 || i == 6) {
                type = 2;
            }
            // The item id equals its index, and getResourceId falls back to 0 when the icon array
            // has no resource at that index.
            datas.add(new ItemEntity(i, mTitles[i], mIcon.getResourceId(i, 0), type));
        }
        // Recycled right after the loop because the icon ids have been copied into the items.
        mIcon.recycle();

        /* RecyclerView */
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(linearLayoutManager);

        MyAdapter adapter = new MyAdapter(getActivity(), datas);
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps go through toV2, so the positions listed there decide where each row leads.
                toV2(position);
            }
        });
    }

    private void to(int position) {
        // In this mapping positions 1 to 8 need a non-empty uid; 0 and 9 to 11 do not.
        if (position > 0 && position <= 8 && StringUtils.isEmpty(JWTUtils.uid)) {
            showToast(getString(R.string.please_complete_user));
            return;
        }
        switch (position) {
            case 0:
                navigateTo(PersonalDataActivity.class);
                break;
            case 1:
                navigateTo(PracticeInfoActivity.class);
                break;
            case 2:
                navigateTo(PersonalProfileActivity.class);
                break;
            case 3:
                navigateTo(MyDeviceActivity.class);
                break;
            case 4:
                navigateTo(MyServiceActivity.class);
                break;
            case 5:
                navigateTo(MyPointsActivity.class);
                break;
            case 6:
                navigateTo(MoneyActivity.class);
                break;
            case 7:
                navigateTo(OrderActivity.class);
                break;
            case 8:
                navigateTo(MyRatingActivity.class);
                break;
            case 9:
                navigateTo(SetupActivity.class);
                break;
            case 10:
                navigateTo(HelpActivity.class);
                break;
            case 11:
                showMessageNegativeDialog();
                break;
            default:
                showToast(getString(R.string.under_development));
                break;
        }
    }

    private void toV2(int position) {
        // Position 0 stays open so the profile can be filled in. Example: position 3 with an empty
        // uid only shows the please-complete toast and opens nothing.
        if (position > 0 && position <= 4 && StringUtils.isEmpty(JWTUtils.uid)) {
            showToast(getString(R.string.please_complete_user));
            return;
        }
        switch (position) {
            case 0:
                navigateTo(PersonalDataActivity.class);
                break;
            case 1:
                navigateTo(PracticeInfoActivity.class);
                break;
            case 2:
                navigateTo(PersonalProfileActivity.class);
                break;
            case 3:
                navigateTo(MyDeviceActivity.class);
                break;
            case 4:
                // Position 4 here opens the rating screen, which is position 8 in to.
                navigateTo(MyRatingActivity.class);
                break;
            case 5:
                navigateTo(SetupActivity.class);
                break;
            case 6:
                navigateTo(HelpActivity.class);
                break;
            case 7:
                showMessageNegativeDialog();
                break;
            default:
                // Positions past 7 show the under-development toast.
                showToast(getString(R.string.under_development));
                break;
        }
    }

    /**
     * showMessageDialog
     */
    private void showMessageNegativeDialog() {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(getString(R.string.tips))
                .setMessage(getString(R.string.tips_exit))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The token is removed before the IM logout and navigation, so the restart
                        // begins without it.
                        removeByKey(R.string.key_token);

                        /* 登出IM */
                        TUILogin.logout(new TUICallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                            }
                        });

                        // NEW_TASK with CLEAR_TASK clears the back stack, so Back cannot return to
                        // screens from the ended session.
                        navigateToWithFlag(SplashActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        dialog.dismiss();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }
}
