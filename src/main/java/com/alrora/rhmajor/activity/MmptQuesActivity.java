/*
 * Runs one questionnaire screen end to end: it loads the questions and scoring rules for a
 * questionnaire id from the server, walks the user through one page per question, and then scores
 * the answers and shows a result. getInfo fills the shared lists datas, result and factor and
 * posts message 0 to a main-looper Handler, which sets up the progress bar and calls switchView.
 * switchView either shows the answer pager or goes straight to the result panel when a stored
 * answer set (esid > 0) is being viewed. result() scores with server-supplied condition rules when
 * they exist, and otherwise falls back to a hard-coded idNResult method picked by the
 * questionnaire id. save posts every answer back to the server. The public fields index, stepList,
 * datas and entity are read and changed by the question fragments through this activity.
 */
package com.alrora.rhmajor.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MainPagerAdapter;
import com.alrora.rhmajor.adapter.QuesAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityMmptQuesBinding;
import com.alrora.rhmajor.databinding.PopSelectSexBinding;
import com.alrora.rhmajor.entity.MmptQuesEntity;
import com.alrora.rhmajor.entity.MmptQuesFactorEntity;
import com.alrora.rhmajor.entity.MmptQuesFactorItemEntity;
import com.alrora.rhmajor.entity.MmptQuesResponse;
import com.alrora.rhmajor.entity.MmptQuesResultEntity;
import com.alrora.rhmajor.entity.QuesEntity;
import com.alrora.rhmajor.fragment.QuesFragment;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MmptQuesActivity extends BaseActivity<ActivityMmptQuesBinding> {

    private String title;
    /**
     * Questionnaire id. It is sent to the info and save endpoints, and when the server returns no
     * result rules it is the switch key in result() that picks one of the hard-coded idNResult
     * methods.
     */
    private int id;
    /**
     * A positive value means an existing answer set is being viewed. initData then turns clickable
     * off, and the handler calls switchView(true), which skips the questions and goes straight to
     * the result panel.
     */
    private int esid;
    /**
     * Read from the extras; the sex popup is shown only when this is true and the screen is
     * clickable.
     */
    private boolean sexcheck = false;
    /**
     * User id, used only as the uid field of the save request.
     */
    private int uid;
    /**
     * 0 until chosen. initSex sets 1 or 2, and a server response carrying mmpt data overwrites it.
     * It is put into rule conditions in result() and sent by save.
     */
    private int sex = 0;
    private QuesAdapter adapter;
    private String name;
    private String icon;

    /**
     * The question at index, refreshed by updateView each time the position is still inside datas.
     */
    public MmptQuesEntity entity;

    /**
     * Zero-based position of the current question. updateView treats any value at or beyond
     * datas.size() as the end of the questionnaire and shows the result panel.
     */
    public int index = 0;
    /**
     * Used as a stack of forward step lengths. The back button pops the newest entry and subtracts
     * it, so a move of several questions is undone with one press.
     */
    public List<Integer> stepList = new ArrayList<>();

    /**
     * Questions in answer order. Each entity's position plus one is the 1-based item number that
     * the hard-coded factor lists refer to, and its score is what all scoring sums.
     */
    public List<MmptQuesEntity> datas = new ArrayList<>();

    /**
     * Server-supplied result rules, checked in order. When this is null or empty, result() falls
     * back to the hard-coded scoring methods.
     */
    private List<MmptQuesResultEntity> result = new ArrayList<>();
    /**
     * Server-supplied factor rules. Title entries become table header rows; the others name the
     * item numbers to sum and how to present the sum.
     */
    private List<MmptQuesFactorEntity> factor = new ArrayList<>();

    @Override
    protected void initData() {
        // getExtras returns null when the intent carries no extras, and the getString call below
        // would then throw, so the screen must always be started with extras.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        id = bundle.getInt("id", 0);
        esid = bundle.getInt("esid", 0);
        sexcheck = bundle.getBoolean("sexcheck", sexcheck);
        uid = bundle.getInt("uid", 0);
        name = bundle.getString("name", "");
        icon = bundle.getString("icon", "");

        // Viewing a stored answer set makes the screen read-only: save returns at once and the sex
        // popup is never offered.
        if (esid > 0) {
            clickable = false;
        }

        if (!StringUtils.isEmpty(title)) {
            binding.titleBar.setTitle(title);
        }

        // The title bar is hidden even though its title and back action are set up, so the back
        // arrow only acts if the view is made visible again.
        binding.titleBar.getView().setVisibility(View.GONE);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        binding.lastQues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing to undo at the first question, before data arrives, or when no forward
                // step was recorded.
                if (datas.isEmpty() || index < 1 || stepList.isEmpty()) {
                    return;
                }
                // After the last answer index can be datas.size(), which is past the end. It is
                // pulled back to the last valid position before the step is subtracted so that
                // going back lands on a real question.
                if (index >= datas.size()) {
                    index = datas.size() - 1;
                }
                // Undoes the latest forward move. For example, index 7 with stepList [1, 3]
                // removes 3 and lands on index 4, leaving [1] for the next press.
                index -= stepList.remove(stepList.size() - 1);
                // Guards against a recorded step larger than the current position, which would
                // otherwise give a negative index and a bad setCurrentItem call.
                if (index < 0) {
                    index = 0;
                }
                updateView();
            }
        });
        // Only sets the drawing cache background colour of the progress bar; the progress value
        // itself is driven by updateView.
        binding.progressBar.setDrawingCacheBackgroundColor(getColor(R.color.black));

        // Shows the header from the launch extras right away. switchView(true) loads it again once
        // the server response has replaced name and icon.
        if (!StringUtils.isEmpty(icon)) {
            Picasso.with(mContext).load(icon).into(binding.icon);
        }
        if (!StringUtils.isEmpty(name)) {
            binding.name.setText(name);
        }
        // The submit button is made visible by updateView only when the result panel is shown, and
        // save itself does nothing unless clickable.
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new QuesAdapter(mContext);
        binding.recyclerView.setAdapter(adapter);
        // Turning off nested scrolling makes the factor table scroll with its enclosing layout
        // instead of on its own.
        binding.recyclerView.setNestedScrollingEnabled(false);

        // Starts the asynchronous load. The rest of the setup (progress maximum, pager and result
        // view) happens later in the handler once data has arrived.
        getInfo();
    }

    /**
     * Shows a full-screen choice popup over the activity. Being focusable and outside-touchable,
     * it can be dismissed without a choice, which leaves sex at its earlier value: 0, or whatever
     * the server sent.
     */
    public void initSex() {
        PopSelectSexBinding bind = PopSelectSexBinding.inflate(LayoutInflater.from(this));
        PopupWindow popupWindow = new PopupWindow(bind.getRoot(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(binding.getRoot(), Gravity.CENTER, 0, 0);
        bind.male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1 and 2 are the values later put into rule conditions and the save request; each
                // button also closes the popup.
                sex = 1;
                popupWindow.dismiss();
            }
        });
        bind.female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sex = 2;
                popupWindow.dismiss();
            }
        });
    }

    /**
     * One fragment per question, in the same order as datas, so a page position equals a question
     * index.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Builds the question pages once data is loaded. Without data there is nothing to page through
     * and the view pager keeps no adapter.
     */
    private void initPager() {
        if (datas.isEmpty()) {
            return;
        }
        // Each fragment receives this activity and its position, and through them it reads its
        // question from datas.
        for (int i = 0; i < datas.size(); i++) {
            mFragments.add(QuesFragment.newInstance(this, i));
        }

        // Keeps two pages on each side alive so that nearby questions do not have to be rebuilt on
        // each move.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), null, mFragments));
        // Swiping is off, so the page changes only through setCurrentItem in updateView. That
        // keeps the visible page in step with index and stepList.
        binding.viewPager.setCanSwipe(false);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On each page change the selected fragment is refreshed and the pager is resized
                // to that page's height, so pages of different lengths fit.
                QuesFragment fragment = (QuesFragment) mFragments.get(position);
                fragment.updateView();
                binding.viewPager.updateHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // ViewPager does not report the first page through onPageSelected when the adapter is set,
        // so page 0 is refreshed by hand here.
        QuesFragment mainFragment = (QuesFragment) mFragments.get(0);
        mainFragment.updateView();
    }

    /**
     * Lets a page hand its view and position to the custom view pager, which keeps them for its
     * per-page height handling in updateHeight.
     */
    public void setViewPosition(View view, int position) {
        binding.viewPager.setViewPosition(view, position);
    }


    /**
     * Chooses between the result panel (true, for a stored answer set) and the answering flow
     * (false). The answering flow shows the question box, moves to the current index, builds the
     * pager and may ask for sex.
     */
    private void switchView(boolean isResult) {
        if (isResult) {
            binding.evalBox.setVisibility(View.GONE);
            binding.result.setVisibility(View.VISIBLE);

            // The header is loaded again here because the server response can have replaced the
            // name and icon that initData showed from the extras.
            if (!StringUtils.isEmpty(icon)) {
                Picasso.with(mContext).load(icon).into(binding.icon);
            }
            if (!StringUtils.isEmpty(name)) {
                binding.name.setText(name);
            }

            // Scores at once, without showing the submit button; in this mode clickable is false,
            // so save would do nothing anyway.
            result();

        } else {
            binding.evalBox.setVisibility(View.VISIBLE);
            binding.result.setVisibility(View.GONE);
            updateView();

            // updateView runs before initPager, so its setCurrentItem reaches the pager before the
            // adapter exists. The first page is then refreshed at the end of initPager.
            initPager();

            // The sex question is asked only for a new, editable answer set whose launcher asked
            // for it.
            if (clickable && sexcheck) {
                initSex();
            }
        }

    }

    /**
     * Moves the display to the current index, or to the result panel when index is already past
     * the last question.
     */
    public void updateView() {
        updateView(false);
    }

    /**
     * isEnd forces the result panel even while index still points at a question. Otherwise the
     * result panel shows only once index reaches datas.size(); for example, with 20 questions,
     * index 20 ends the questionnaire.
     */
    public void updateView(boolean isEnd) {
        if (datas.isEmpty()) {
            return;
        }
        // The progress bar maximum is datas.size() (set in the handler), so showing index + 1
        // gives a 1-based count; for example, question 5 of 20 shows progress 5.
        if (index < datas.size() && !isEnd) {
            entity = datas.get(index);
            binding.progressBar.setProgress(index + 1);
            binding.index.setText("" + (index + 1));
            binding.viewPager.setCurrentItem(index, true);
        } else {
            // End of the questionnaire: hides the questions, shows the result and the submit
            // button, then scores. Calling this more than once appends the explanation text again,
            // because resultExplain appends.
            binding.evalBox.setVisibility(View.GONE);
            binding.result.setVisibility(View.VISIBLE);
            binding.button.setVisibility(View.VISIBLE);
            result();
        }
    }

    /**
     * Bound to the main looper, so the view work in handleMessage runs on the UI thread whichever
     * thread the network callback uses. Message 0 is the only message handled.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // The maximum must equal the question count for updateView's index + 1 progress to
                // reach the end on the last question.
                binding.progressBar.setMax(datas.size());
                binding.total.setText("/" + datas.size());
                // A stored answer set (esid > 0) opens straight on the result view; otherwise the
                // answering flow starts.
                switchView(esid > 0);
            }
        }
    };

    /**
     * Requests the questions, result rules, factor rules and header data for questionnaire id and,
     * when esid is positive, the stored answer set as well.
     */
    private void getInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("esid", esid);

        Api.config(MmptQuesActivity.this, "mmpt_question/info", map).postRequest(new ApiCallback() {

            @Override
            public void onSuccess(String res, String msg) {
                // Parses the whole response with Gson. A reply that does not fit MmptQuesResponse
                // throws here instead of reaching the fail callbacks.
                MmptQuesResponse object = new Gson().fromJson(res, MmptQuesResponse.class);
                // Without question data the method returns early and no message is posted, so the
                // screen stays in its initial empty state.
                if (object.getData() == null) {
                    return;
                }
                // These assignments replace the lists the fragments and scoring read. result and
                // factor may come back null, which result() treats the same as empty.
                datas = object.getData();
                result = object.getResult();
                factor = object.getFactor();
                // The server's name, image and sex take the place of the values from the launch
                // extras when the response carries mmpt data.
                if (object.getMmpt() != null) {
                    name = object.getMmpt().getName();
                    icon = object.getMmpt().getImgurl();
                    sex = object.getMmpt().getSex();
                }
                // Hands the rest of the setup to the main-thread handler instead of touching views
                // from this callback.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onFailure(Exception e) {
                // Only transport errors raise a toast; showToastSync is used because this callback
                // is not assumed to run on the UI thread.
                showToastSync(getString(R.string.network_anomaly));
            }
        }, true, getString(R.string.loading));
    }

    /**
     * Turns the plain markers in explanation text into HTML and appends it to the explanation
     * view. For example, "/b/Name/bd/：text/br//br/" becomes "<b><tt>Name</tt></b>：text<br/><br/>",
     * which is bold monospace followed by two line breaks.
     */
    private void resultExplain(String data) {
        data = data.replace("/b/", "<b><tt>");
        data = data.replace("/bd/", "</tt></b>");
        data = data.replace("/br/", "<br/>");
        Spanned str;
        // API 24 and above need the flags overload; older versions use the single-argument form,
        // which behaves like the legacy mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            str = Html.fromHtml(data, Html.FROM_HTML_MODE_LEGACY);
        } else {
            str = Html.fromHtml(data);
        }
        // Appends instead of replacing, so each call adds a paragraph after earlier ones;
        // id5Result and a repeated updateView(true) interact with this.
        binding.explain.append(str);
    }

    /**
     * False while viewing a stored answer set (esid > 0). It then blocks save and the sex popup.
     */
    public boolean clickable = true;

    /**
     * Maps a two-decimal factor mean onto five severity labels with half-open bands: below 1.5,
     * then 1.5 to 2.5, 2.5 to 3.5, 3.5 to 4.5, and 4.5 or more. For example, "2.50" gets the
     * moderate label.
     */
    private String factor1(String score) {
        double number = Double.parseDouble(score);
        if (number < 1.5) {
            return "无症状";
        } else if (1.5 <= number && number < 2.5) {
            return "★轻度";
        } else if (2.5 <= number && number < 3.5) {
            return "★★中度";
        } else if (3.5 <= number && number < 4.5) {
            return "★★★严重";
        } else {
            return "★★★★极重";
        }
    }

    /**
     * Appends a factor's explanation only when its mean reaches the first symptom band of factor1
     * (1.5 or more).
     */
    private void factor1Explain(String score, String content) {
        double number = Double.parseDouble(score);
        if (number >= 1.5) {
            resultExplain(content);
        }
    }

    /**
     * Scores the answers. With no server result rules it hands off to a hard-coded method for the
     * known ids. Otherwise it picks the first rule whose condition matches the total, and then
     * builds the factor table from the server's factor rules.
     */
    private void result() {
        // A null list and an empty list both mean the server sent no rules, and either one uses
        // the built-in scoring.
        if (result == null || result.size() == 0) {
            switch (id) {
                case 1:
                    id1Result();
                    break;
                case 2:
                    id2Result();
                    break;
                case 3:
                    id3Result();
                    break;
                case 4:
                    id4Result();
                    break;
                case 5:
                    id5Result();
                    break;
                case 6:
                    id6Result();
                    break;
                case 8:
                    id8Result();
                    break;
                case 33:
                    id33Result();
                    break;
                case 36:
                    id36Result();
                    break;
                case 40:
                    id40Result();
                    break;
                case 43:
                    id43Result();
                    break;
                case 47:
                    id47Result();
                    break;
                case 48:
                    id48Result();
                    break;
                case 52:
                    id52Result();
                    break;
                case 54:
                    id54Result();
                    break;
                case 57:
                    id57Result();
                    break;
                default:
                    // Unknown ids without server rules get only an under-development title;
                    // content, table and explanation are left as they were.
                    binding.tvTitle.setText(getString(R.string.under_development));
                    break;
            }
            return;
        }

        // Unanswered questions (null score) count as 0 here, unlike the hard-coded methods, which
        // unbox the score directly.
        double score = 0;
        for (MmptQuesEntity mmptQuesEntity : datas) {
            score += mmptQuesEntity.getScore() == null ? 0 : mmptQuesEntity.getScore();
        }

        // Some ids scale the raw total and truncate it. For example, for id 10 a total of 40
        // becomes floor(47.6) = 47, and for ids 18 and 32 a total of 40 becomes 50.
        if (id == 10) {
            score = (int) Math.floor(score * 1.19);
        } else if (id == 18 || id == 32) {
            score = (int) Math.floor(score * 1.25);
        }

        // count is the 1-based position of the current rule. It is put into the condition in place
        // of the I/i placeholder so a rule can refer to its own number.
        int count = 0;
        // Rules are tried in list order and the first match wins, so overlapping conditions are
        // settled by order, not by specificity.
        for (MmptQuesResultEntity item : result) {
            count++;
            // Replacement order matters: "sex" is replaced before the single letters, so its own
            // letters are consumed first. For example, with sex 2 and rule 3, "sex" becomes "2"
            // and then any remaining "I" or "i" becomes "3".
            String where = item.getWhere()
                    .replace("sex", String.valueOf(sex))
                    .replace("I", String.valueOf(count))
                    .replace("i", String.valueOf(count));
            // StringUtils.isInclude tests the total against the prepared condition text. When no
            // rule matches, the title and content are left unchanged.
            if (StringUtils.isInclude(score, where)) {
                // The {Y} placeholder in the rule title is replaced by the total, formatted
                // through StringUtils.convertByPattern.
                binding.tvTitle.setText(item.getTitle().replace("{Y}", StringUtils.convertByPattern(score)));
                binding.content.setText(item.getContent());
                break;
            }
        }

        // Without factor rules only the title and content are shown and the table adapter is not
        // updated.
        if (factor == null || factor.size() == 0) {
            return;
        }
        // The pattern gives at least one integer digit and exactly two decimals; for example, 2.0
        // becomes "2.00" and 0.456 becomes "0.46".
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");

        List<QuesEntity> data = new ArrayList<>();
        for (MmptQuesFactorEntity item : factor) {
            // Title entries pass their name, score, average and result columns through unchanged
            // as a header row for the table.
            if (item.getTitle()) {
                data.add(new QuesEntity(true, item.getName(), item.getScore(), item.getAverage(), item.getResult()));
            } else {
                // The index text lists 1-based item numbers separated by commas, such as "1, 4,
                // 7". This local variable hides the index field inside this block.
                String index = item.getIndex();
                String[] str = index.split(",");
                double factorScore = 0;
                // Each number is trimmed and parsed. A number outside 1..datas.size() is skipped
                // but still counts in str.length below; an empty or non-numeric entry makes
                // parseInt throw.
                for (String s : str) {
                    int i = Integer.parseInt(s.trim());
                    // Items are 1-based in the rule text, so number i reads datas.get(i - 1), and
                    // a null score counts as 0.
                    if (i > 0 && i <= datas.size()) {
                        factorScore += datas.get(i - 1).getScore() == null ? 0 : datas.get(i - 1).getScore();
                    }
                }

                // The type changes the raw sum. "total/sum" turns it into the per-item mean, so 6
                // over three items becomes 2. "total+sum" adds one per listed item, so 6 over
                // three items becomes 9. Any other type keeps the plain sum.
                switch (item.getType()) {
                    case "total/sum":
                        factorScore = factorScore / str.length;
                        break;
                    case "total+sum":
                        factorScore += str.length;
                        break;
                }
                // Divides by the number of listed items after the type adjustment. For "total/sum"
                // with a sum of 6 over three items, the mean of 2 is divided again, giving 0.67.
                double factorAverage = factorScore / str.length;
                // The average column is filled only when the rule's average flag is the text
                // "true". The result column starts empty and may be filled by the matching child
                // condition below.
                QuesEntity quesEntity = new QuesEntity(item.getName(), StringUtils.convertByPattern(factorScore), "true".equals(item.getAverage()) ? decimalFormat.format(factorAverage) : "", null, item.getMain());
                if ("true".equals(item.getResult())) {
                    // Child conditions are tried in order when the result flag is "true". Each one
                    // has its placeholders filled and is then tested.
                    for (MmptQuesFactorItemEntity childItem : item.getContent()) {
                        // setWhere writes the substituted text back into the rule objects. A
                        // second call of result() on the same lists then finds no placeholders
                        // left and sees the values from the first pass.
                        childItem.setWhere(childItem.getWhere().replace("score", String.valueOf(factorScore)));
                        childItem.setWhere(childItem.getWhere().replace("average", String.valueOf(factorAverage)));
                        childItem.setWhere(childItem.getWhere().replace("sex", String.valueOf(sex)));
                        // The substituted child condition is evaluated by StringUtils.isInclude
                        // together with the adjusted overall score computed above.
                        if (StringUtils.isInclude(score, childItem.getWhere())) {
                            quesEntity.setResult(childItem.getFactor());
                            if (!StringUtils.isEmpty(childItem.getDesc())) {
                                childItem.setDesc(childItem.getDesc());
                                resultExplain(String.format("/b/%s/bd/：%s/br//br/", item.getName(), childItem.getDesc()));
                            }
                            // Only the first matching child condition sets the diagnosis and adds
                            // an explanation paragraph headed by the factor name.
                            break;
                        }
                    }
                }
                data.add(quesEntity);
            }
        }
        // Replaces the table contents with the header rows and factor rows built in rule order.
        adapter.setDatas(data);
    }

    /**
     * Scores a 90-item symptom questionnaire. It gives the total, the mean per item, counts of
     * items scored 1 and items scored 2 or more, ten factor sums with their means, a severity band
     * and explanations.
     */
    private void id1Result() {
        //躯体化 1,4,12,27,40,42,48,49,52,53,56,58
        List<Integer> arr1 = Arrays.asList(1, 4, 12, 27, 40, 42, 48, 49, 52, 53, 56, 58);
        //强迫 3,9,10,28,38,45,46,51,55,65
        List<Integer> arr2 = Arrays.asList(3, 9, 10, 28, 38, 45, 46, 51, 55, 65);
        //人际敏感 6,21,34,36,37,41,61,69,73
        List<Integer> arr3 = Arrays.asList(6, 21, 34, 36, 37, 41, 61, 69, 73);
        //抑郁 5,14,15,20,22,26,29,30,31,32,54,71,79
        List<Integer> arr4 = Arrays.asList(5, 14, 15, 20, 22, 26, 29, 30, 31, 32, 54, 71, 79);
        //焦虑 2,17,23,33,39,57,72,78,80,86
        List<Integer> arr5 = Arrays.asList(2, 17, 23, 33, 39, 57, 72, 78, 80, 86);
        //敌对 11,24,63,67,74,81
        List<Integer> arr6 = Arrays.asList(11, 24, 63, 67, 74, 81);
        //恐怖 13,25,47,50,70,75,82
        List<Integer> arr7 = Arrays.asList(13, 25, 47, 50, 70, 75, 82);
        //偏执 8,18,43,68,76,83
        List<Integer> arr8 = Arrays.asList(8, 18, 43, 68, 76, 83);
        //精神病状 7,16,35,62,77,84,85,87,88,90
        List<Integer> arr9 = Arrays.asList(7, 16, 35, 62, 77, 84, 85, 87, 88, 90);
        //其他 19,44,59,60,64,66,89
        List<Integer> arr10 = Arrays.asList(19, 44, 59, 60, 64, 66, 89);

        int score = 0;
        int yinxing = 0;
        int yangxing = 0;
        int tizhen = 0;
        int qiangpo = 0;
        int renjimin = 0;
        int yiyu = 0;
        int jiaolv = 0;
        int dichi = 0;
        int kongbu = 0;
        int piazhi = 0;
        int jingshen = 0;
        int qita = 0;

        int i = 0;
        for (MmptQuesEntity item : datas) {
            // Scores are unboxed directly, so every question must have a score; a null score
            // throws here.
            score += item.getScore();
            // Items scored exactly 1 are counted as negative items and items scored 2 or more as
            // positive ones; other scores fall into neither count.
            if (item.getScore() == 1) {
                yinxing++;
            } else if (item.getScore() >= 2) {
                yangxing++;
            }
            // i becomes the 1-based item number used by the factor lists. The else-if chain adds
            // each item to at most one factor.
            i++;
            if (arr1.contains(i)) {
                tizhen += item.getScore();
            } else if (arr2.contains(i)) {
                qiangpo += item.getScore();
            } else if (arr3.contains(i)) {
                renjimin += item.getScore();
            } else if (arr4.contains(i)) {
                yiyu += item.getScore();
            } else if (arr5.contains(i)) {
                jiaolv += item.getScore();
            } else if (arr6.contains(i)) {
                dichi += item.getScore();
            } else if (arr7.contains(i)) {
                kongbu += item.getScore();
            } else if (arr8.contains(i)) {
                piazhi += item.getScore();
            } else if (arr9.contains(i)) {
                jingshen += item.getScore();
            } else if (arr10.contains(i)) {
                qita += item.getScore();
            }
        }

        DecimalFormat decimalFormat = new DecimalFormat("#0.00");

        // The overall mean is rounded to two decimals and then parsed back, so the bands below
        // compare against the rounded value. For example, a total of 180 over 90 items gives
        // "2.00", which falls in the second band.
        String score2 = decimalFormat.format((double) score / datas.size());
        double score3 = Double.parseDouble(score2);

        // Bands are half-open at 1.5, 2.5, 3.5 and 4.5. A mean below 1 matches none of them and
        // leaves the title and content unchanged.
        if (1 <= score3 && score3 < 1.5) {
            binding.tvTitle.setText(getString(R.string.mmpt_id1_title_1));
            binding.content.setText(getString(R.string.mmpt_id1_content_1));
        } else if (1.5 <= score3 && score3 < 2.5) {
            binding.tvTitle.setText(getString(R.string.mmpt_id1_title_2));
            binding.content.setText(getString(R.string.mmpt_id1_content_2));
        } else if (2.5 <= score3 && score3 < 3.5) {
            binding.tvTitle.setText(getString(R.string.mmpt_id1_title_3));
            binding.content.setText(getString(R.string.mmpt_id1_content_3));
        } else if (3.5 <= score3 && score3 < 4.5) {
            binding.tvTitle.setText(getString(R.string.mmpt_id1_title_4));
            binding.content.setText(getString(R.string.mmpt_id1_content_4));
        } else if (4.5 <= score3) {
            binding.tvTitle.setText(getString(R.string.mmpt_id1_title_5));
            binding.content.setText(getString(R.string.mmpt_id1_content_5));
        }

        List<QuesEntity> data = new ArrayList<>();
        // Header row, then the summary rows: score, and the comparison figures hard-coded as mean
        // ± deviation text.
        data.add(new QuesEntity(true, "综合项", "得分", "常模(均分±标准差)", null));
        data.add(new QuesEntity("总分", score + "", "129.96±38.76", null));
        data.add(new QuesEntity("总症状指数", score2 + "", "1.44±0.43", null));
        data.add(new QuesEntity("阴性项目数", yinxing + "", "65.08±18.33", null));
        data.add(new QuesEntity("阳性项目数", yangxing + "", "24.92±18.41", null));
        // The mean over positive items assumes each negative item adds 1 to the total. For
        // example, total 150 with 60 negative items and 30 positive items gives (150 - 60) / 30 =
        // 3.00; with no positive items, "0.00" avoids dividing by zero.
        data.add(new QuesEntity("阳性症状均分", yangxing == 0 ? "0.00" : decimalFormat.format((double) (score - yinxing) / yangxing), "2.60±0.59", null));
        data.add(new QuesEntity(true, "因子项", "得分", "均分", "诊断参考"));
        // Each factor mean divides by the number of listed items, not by the number answered. The
        // two-decimal text feeds both the table and factor1.
        String tizhenFactor = decimalFormat.format((double) tizhen / arr1.size());
        data.add(new QuesEntity("躯体化", tizhen + "", tizhenFactor, factor1(tizhenFactor)));
        String qiangpoFactor = decimalFormat.format((double) qiangpo / arr2.size());
        data.add(new QuesEntity("强迫", qiangpo + "", qiangpoFactor, factor1(qiangpoFactor)));
        String renjiminFactor = decimalFormat.format((double) renjimin / arr3.size());
        data.add(new QuesEntity("人际敏感", renjimin + "", renjiminFactor, factor1(renjiminFactor)));
        String yiyuFactor = decimalFormat.format((double) yiyu / arr4.size());
        data.add(new QuesEntity("抑郁", yiyu + "", yiyuFactor, factor1(yiyuFactor)));
        String jiaolvFactor = decimalFormat.format((double) jiaolv / arr5.size());
        data.add(new QuesEntity("焦虑", jiaolv + "", jiaolvFactor + "", factor1(jiaolvFactor)));
        String dichiFactor = decimalFormat.format((double) dichi / arr6.size());
        data.add(new QuesEntity("敌对", dichi + "", dichiFactor, factor1(dichiFactor)));
        String kongbuFactor = decimalFormat.format((double) kongbu / arr7.size());
        data.add(new QuesEntity("恐怖", kongbu + "", kongbuFactor, factor1(kongbuFactor)));
        String piazhiFactor = decimalFormat.format((double) piazhi / arr8.size());
        data.add(new QuesEntity("偏执", piazhi + "", piazhiFactor, factor1(piazhiFactor)));
        String jingshenFactor = decimalFormat.format((double) jingshen / arr9.size());
        data.add(new QuesEntity("精神病状", jingshen + "", jingshenFactor, factor1(jingshenFactor)));
        String qitaFactor = decimalFormat.format((double) qita / arr10.size());
        data.add(new QuesEntity("其他", qita + "", qitaFactor, factor1(qitaFactor)));

        adapter.setDatas(data);

        // Explanations are added for the first nine factors only; the tenth factor (arr10) has no
        // explanation text.
        factor1Explain(tizhenFactor, getString(R.string.mmpt_id1_explain_1));
        factor1Explain(qiangpoFactor, getString(R.string.mmpt_id1_explain_2));
        factor1Explain(renjiminFactor, getString(R.string.mmpt_id1_explain_3));
        factor1Explain(yiyuFactor, getString(R.string.mmpt_id1_explain_4));
        factor1Explain(jiaolvFactor, getString(R.string.mmpt_id1_explain_5));
        factor1Explain(dichiFactor, getString(R.string.mmpt_id1_explain_6));
        factor1Explain(kongbuFactor, getString(R.string.mmpt_id1_explain_7));
        factor1Explain(piazhiFactor, getString(R.string.mmpt_id1_explain_8));
        factor1Explain(jingshenFactor, getString(R.string.mmpt_id1_explain_9));
    }

    /**
     * Sums all item scores and picks one of three bands: 20–59, 60–79 and 80–100. A total outside
     * 20..100 matches no band and leaves the title and content unchanged.
     */
    private void id2Result() {
        int score = 0;
        for (MmptQuesEntity item : datas) {
            score += item.getScore();
        }
        if (20 <= score && score <= 59) {
            binding.tvTitle.setText(getString(R.string.mmpt_id2_title_1));
            binding.content.setText(getString(R.string.mmpt_id2_content_1));
        } else if (60 <= score && score <= 79) {
            binding.tvTitle.setText(getString(R.string.mmpt_id2_title_2));
            binding.content.setText(getString(R.string.mmpt_id2_content_2));
        } else if (80 <= score && score <= 100) {
            binding.tvTitle.setText(getString(R.string.mmpt_id2_title_3));
            binding.content.setText(getString(R.string.mmpt_id2_content_3));
        }
    }

    /**
     * Sums all item scores into six bands: up to 30, 31–50, 51–60, 61–70, 71–90 and 91 or more.
     * Integer sums always hit exactly one band.
     */
    private void id3Result() {
        int score = 0;
        for (MmptQuesEntity item : datas) {
            score += item.getScore();
        }
        if (score <= 30) {
            binding.tvTitle.setText(getString(R.string.mmpt_id3_title_1));
            binding.content.setText(getString(R.string.mmpt_id3_content_1));
        } else if (31 <= score && score <= 50) {
            binding.tvTitle.setText(getString(R.string.mmpt_id3_title_2));
            binding.content.setText(getString(R.string.mmpt_id3_content_2));
        } else if (51 <= score && score <= 60) {
            binding.tvTitle.setText(getString(R.string.mmpt_id3_title_3));
            binding.content.setText(getString(R.string.mmpt_id3_content_3));
        } else if (61 <= score && score <= 70) {
            binding.tvTitle.setText(getString(R.string.mmpt_id3_title_4));
            binding.content.setText(getString(R.string.mmpt_id3_content_4));
        } else if (71 <= score && score <= 90) {
            binding.tvTitle.setText(getString(R.string.mmpt_id3_title_5));
            binding.content.setText(getString(R.string.mmpt_id3_content_5));
        } else if (score >= 91) {
            binding.tvTitle.setText(getString(R.string.mmpt_id3_title_6));
            binding.content.setText(getString(R.string.mmpt_id3_content_6));
        }
    }

    /**
     * Sums all item scores into four bands starting at 1. A total of 0 or below matches none and
     * leaves the title and content unchanged.
     */
    private void id4Result() {
        int score = 0;
        for (MmptQuesEntity item : datas) {
            score += item.getScore();
        }
        if (1 <= score && score <= 11) {
            binding.tvTitle.setText(getString(R.string.mmpt_id4_title_1));
            binding.content.setText(getString(R.string.mmpt_id4_content_1));
        } else if (12 <= score && score <= 24) {
            binding.tvTitle.setText(getString(R.string.mmpt_id4_title_2));
            binding.content.setText(getString(R.string.mmpt_id4_content_2));
        } else if (25 <= score && score <= 35) {
            binding.tvTitle.setText(getString(R.string.mmpt_id4_title_3));
            binding.content.setText(getString(R.string.mmpt_id4_content_3));
        } else if (score >= 36) {
            binding.tvTitle.setText(getString(R.string.mmpt_id4_title_4));
            binding.content.setText(getString(R.string.mmpt_id4_content_4));
        }
    }

    /**
     * Splits the items by alternating position into two sub-scales and turns their means into four
     * pattern scores by fixed linear formulas. The highest pattern score decides the result.
     */
    private void id5Result() {
        int count1 = 0;
        int score1 = 0;
        int count2 = 0;
        int score2 = 0;
        int i = 0;
        for (MmptQuesEntity item : datas) {
            // Zero-based even positions (items 1, 3, 5 …) go to the first sub-scale, and odd
            // positions (items 2, 4, 6 …) to the second.
            if (i % 2 == 0) {
                count1++;
                score1 += item.getScore();
            } else {
                count2++;
                score2 += item.getScore();
            }
            i++;
        }
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");

        // Each mean is rounded to two decimals before it is used in the formulas, so the pattern
        // scores come from the rounded means.
        double factor1 = Double.parseDouble(decimalFormat.format((double) score1 / count1));
        double factor2 = Double.parseDouble(decimalFormat.format((double) score2 / count2));

        // Worked example: with means 3.00 and 4.00 the four scores are 20.23, 22.07, 22.16 and
        // 19.63, so the third pattern (preoccupied) is the highest.
        double secure = Double.parseDouble(decimalFormat.format(3.2893296 * factor1 + 5.4725318 * factor2 - 11.5307833));
        double fearful = Double.parseDouble(decimalFormat.format(7.2371075 * factor1 + 8.1776448 * factor2 - 32.3553266));
        double preoccupied = Double.parseDouble(decimalFormat.format(3.9246754 * factor1 + 9.7102446 * factor2 - 28.457322));
        double dismissive = Double.parseDouble(decimalFormat.format(7.3654621 * factor1 + 4.9392039 * factor2 - 22.2281088));

        List<QuesEntity> data = new ArrayList<>();
        data.add(new QuesEntity(true, "依恋模式", "得分", null, "诊断参考"));
        data.add(new QuesEntity("安全型", secure + "", null, "不符合"));
        data.add(new QuesEntity("恐惧型", fearful + "", null, "不符合"));
        data.add(new QuesEntity("迷恋型", preoccupied + "", null, "不符合"));
        data.add(new QuesEntity("冷漠型", dismissive + "", null, "不符合"));

        // p ends as the largest of the four scores, and the checks below then test them in a fixed
        // order. On a tie, the earlier pattern in the order secure, fearful, preoccupied,
        // dismissive wins.
        double p = secure;
        if (fearful > p) p = fearful;
        if (preoccupied > p) p = preoccupied;
        if (dismissive > p) p = dismissive;
        // Exactly one table row is switched from the non-match label to the match label; row
        // indices 1 to 4 follow the order of the rows added above, after the header at 0.
        if (secure == p) {
            binding.tvTitle.setText(getString(R.string.mmpt_id5_title_1));
            binding.content.setText(getString(R.string.mmpt_id5_content_1));
            data.get(1).setResult("符合");
        } else if (fearful == p) {
            binding.tvTitle.setText(getString(R.string.mmpt_id5_title_2));
            binding.content.setText(getString(R.string.mmpt_id5_content_2));
            data.get(2).setResult("符合");
        } else if (preoccupied == p) {
            binding.tvTitle.setText(getString(R.string.mmpt_id5_title_3));
            binding.content.setText(getString(R.string.mmpt_id5_content_3));
            data.get(3).setResult("符合");
        } else {
            binding.tvTitle.setText(getString(R.string.mmpt_id5_title_4));
            binding.content.setText(getString(R.string.mmpt_id5_content_4));
            data.get(4).setResult("符合");
        }

        adapter.setDatas(data);
        // setText replaces any explanation text appended earlier, unlike resultExplain, which
        // appends.
        binding.explain.setText(getString(R.string.mmpt_id5_tips));
    }

    /**
     * Sums all item scores into five bands: below 0, 0–149, 150–180, 181–300 and above 300. A
     * total of exactly 180 falls in the third band.
     */
    private void id6Result() {
        int score = 0;
        for (MmptQuesEntity item : datas) {
            score += item.getScore();
        }
        if (score < 0) {
            binding.tvTitle.setText(getString(R.string.mmpt_id6_title_1));
            binding.content.setText(getString(R.string.mmpt_id6_content_1));
        } else if (0 <= score && score < 150) {
            binding.tvTitle.setText(getString(R.string.mmpt_id6_title_2));
            binding.content.setText(getString(R.string.mmpt_id6_content_2));
        } else if (150 <= score && score <= 180) {
            binding.tvTitle.setText(getString(R.string.mmpt_id6_title_3));
            binding.content.setText(getString(R.string.mmpt_id6_content_3));
        } else if (180 < score && score <= 300) {
            binding.tvTitle.setText(getString(R.string.mmpt_id6_title_4));
            binding.content.setText(getString(R.string.mmpt_id6_content_4));
        } else if (score > 300) {
            binding.tvTitle.setText(getString(R.string.mmpt_id6_title_5));
            binding.content.setText(getString(R.string.mmpt_id6_content_5));
        }
    }

    /**
     * Scores a 210-item questionnaire with seven factors whose items repeat every seven positions,
     * and shows a fixed title with one table row and one explanation per factor.
     */
    private void id8Result() {
        //自卑感 1,8,15,22,29,36,43,50,57,64,71,78,85,92,99,106,113,120,127,134,141,148,155,162,169,176,183,190,197,204
        List<Integer> arr1 = Arrays.asList(1, 8, 15, 22, 29, 36, 43, 50, 57, 64, 71, 78, 85, 92, 99, 106, 113, 120, 127,
                134, 141, 148, 155, 162, 169, 176, 183, 190, 197, 204);
        //抑郁性 2,9,16,23,30,37,44,51,58,65,72,79,86,93,100,107,114,121,128,135,142,149,156,163,170,177,184,191,198,205
        List<Integer> arr2 = Arrays.asList(2, 9, 16, 23, 30, 37, 44, 51, 58, 65, 72, 79, 86, 93, 100, 107, 114, 121, 128,
                135, 142, 149, 156, 163, 170, 177, 184, 191, 198, 205);
        //焦虑 3,10,17,24,31,38,45,52,59,66,73,80,87,94,101,108,115,122,129,136,143,150,157,164,171,178,185,192,199,206
        List<Integer> arr3 = Arrays.asList(3, 10, 17, 24, 31, 38, 45, 52, 59, 66, 73, 80, 87, 94, 101, 108, 115, 122, 129,
                136, 143, 150, 157, 164, 171, 178, 185, 192, 199, 206);
        //强迫状态 4,11,18,25,32,39,46,53,60,67,74,81,88,95,102,109,116,123,130,137,144,151,158,165,172,179,186,193,200,207
        List<Integer> arr4 = Arrays.asList(4, 11, 18, 25, 32, 39, 46, 53, 60, 67, 74, 81, 88, 95, 102, 109, 116, 123, 130,
                137, 144, 151, 158, 165, 172, 179, 186, 193, 200, 207);
        //依赖性 5,12,19,26,33,40,47,54,61,68,75,82,89,96,103,110,117,124,131,138,145,152,159,166,173,180,187,194,201,208
        List<Integer> arr5 = Arrays.asList(5, 12, 19, 26, 33, 40, 47, 54, 61, 68, 75, 82, 89, 96, 103, 110, 117, 124, 131,
                138, 145, 152, 159, 166, 173, 180, 187, 194, 201, 208);
        //疑心病症 6,13,20,27,34,41,48,55,62,69,76,83,90,97,104,111,118,125,132,139,146,153,160,167,174,181,188,195,202,209
        List<Integer> arr6 = Arrays.asList(6, 13, 20, 27, 34, 41, 48, 55, 62, 69, 76, 83, 90, 97, 104, 111, 118, 125, 132, 139,
                146, 153, 160, 167, 174, 181, 188, 195, 202, 209);
        //负罪感 7,14,21,28,35,42,49,56,63,70,77,84,91,98,105,112,119,126,133,140,147,154,161,168,175,182,189,196,203,210
        List<Integer> arr7 = Arrays.asList(7, 14, 21, 28, 35, 42, 49, 56, 63, 70, 77, 84, 91, 98, 105, 112, 119, 126, 133,
                140, 147, 154, 161, 168, 175, 182, 189, 196, 203, 210);

        double inferioritySense = 0;
        double depression = 0;
        double anxiety = 0;
        double compulsion = 0;
        double dependent = 0;
        double doubtfulness = 0;
        double sense = 0;

        int i = 0;
        for (MmptQuesEntity item : datas) {
            // With the interleaved lists, item n goes to factor ((n - 1) mod 7) + 1. For example,
            // item 15 goes to the first list and item 210 to the seventh.
            i++;
            if (arr1.contains(i)) {
                inferioritySense += item.getScore();
            } else if (arr2.contains(i)) {
                depression += item.getScore();
            } else if (arr3.contains(i)) {
                anxiety += item.getScore();
            } else if (arr4.contains(i)) {
                compulsion += item.getScore();
            } else if (arr5.contains(i)) {
                dependent += item.getScore();
            } else if (arr6.contains(i)) {
                doubtfulness += item.getScore();
            } else if (arr7.contains(i)) {
                sense += item.getScore();
            }
        }

        // The title and content are fixed for this id; only the table and the explanations depend
        // on the scores.
        binding.tvTitle.setText(getString(R.string.mmpt_id8_title));
        binding.content.setText(getString(R.string.mmpt_id8_content));


        List<QuesEntity> data = new ArrayList<>();
        // Each factor total is tested against its own condition text with StringUtils.isInclude.
        // Some factors count a high total as a match and others a low one, as the condition text
        // shows.
        data.add(new QuesEntity(true, "因子项", "得分", "", "参考诊断"));
        //自卑感
        boolean is2 = StringUtils.isInclude(inferioritySense, "Y >= 22");
        data.add(new QuesEntity("自卑感", StringUtils.convertByPattern(inferioritySense), "", id8ResultFactor(is2)));
        //抑郁性
        boolean is3 = StringUtils.isInclude(depression, "Y >= 23");
        data.add(new QuesEntity("抑郁性", StringUtils.convertByPattern(depression), "", id8ResultFactor(is3)));
        //焦虑
        boolean is4 = StringUtils.isInclude(anxiety, "Y <= 15");
        data.add(new QuesEntity("焦虑", StringUtils.convertByPattern(anxiety), "", id8ResultFactor(is4)));
        //强迫状态
        boolean is5 = StringUtils.isInclude(compulsion, "Y <= 9");
        data.add(new QuesEntity("强迫状态", StringUtils.convertByPattern(compulsion), "", id8ResultFactor(is5)));
        //依赖性
        boolean is6 = StringUtils.isInclude(dependent, "Y >= 21");
        data.add(new QuesEntity("依赖性", StringUtils.convertByPattern(dependent), "", id8ResultFactor(is6)));
        //疑心病症
        boolean is7 = StringUtils.isInclude(doubtfulness, "Y <= 5");
        data.add(new QuesEntity("疑心病症", StringUtils.convertByPattern(doubtfulness), "", id8ResultFactor(is7)));
        //负罪感
        boolean is8 = StringUtils.isInclude(sense, "Y <= 7");
        data.add(new QuesEntity("负罪感", StringUtils.convertByPattern(sense), "", id8ResultFactor(is8)));

        adapter.setDatas(data);

        // Each factor adds exactly one explanation, the _true or the _false resource, following
        // the same test that filled its table row.
        resultExplain(getString(is2 ? R.string.mmpt_id8_explain_1_true : R.string.mmpt_id8_explain_1_false));
        resultExplain(getString(is3 ? R.string.mmpt_id8_explain_2_true : R.string.mmpt_id8_explain_2_false));
        resultExplain(getString(is4 ? R.string.mmpt_id8_explain_3_true : R.string.mmpt_id8_explain_3_false));
        resultExplain(getString(is5 ? R.string.mmpt_id8_explain_4_true : R.string.mmpt_id8_explain_4_false));
        resultExplain(getString(is6 ? R.string.mmpt_id8_explain_5_true : R.string.mmpt_id8_explain_5_false));
        resultExplain(getString(is7 ? R.string.mmpt_id8_explain_6_true : R.string.mmpt_id8_explain_6_false));
        resultExplain(getString(is8 ? R.string.mmpt_id8_explain_7_true : R.string.mmpt_id8_explain_7_false));
    }

    /**
     * Same five labels as factor1, but on whole-number bands: below 2, 2 to 3, 3 to 4, 4 to 5, and
     * 5 or more. For example, "3.00" gets the moderate label.
     */
    private String factor33(String score) {
        double number = Double.parseDouble(score);
        if (number < 2) {
            return "无症状";
        } else if (2 <= number && number < 3) {
            return "★轻度";
        } else if (3 <= number && number < 4) {
            return "★★中度";
        } else if (4 <= number && number < 5) {
            return "★★★严重";
        } else {
            return "★★★★极重";
        }
    }

    /**
     * Appends a factor's explanation only when its mean reaches 2, the first symptom band of
     * factor33.
     */
    private void factor33Explain(String score, String content) {
        double number = Double.parseDouble(score);
        if (number >= 2) {
            resultExplain(content);
        }
    }


    /**
     * Scores a 60-item questionnaire with ten six-item factors. The band comes from the mean over
     * all items, and each factor gets a sum, a mean, a label and possibly an explanation.
     */
    private void id33Result() {
        //强迫症状 3,10,12,22,23,48
        List<Integer> arr1 = Arrays.asList(3, 10, 12, 22, 23, 48);
        //偏执 11,20,24,26,47,49
        List<Integer> arr2 = Arrays.asList(11, 20, 24, 26, 47, 49);
        //敌对 19,21,25,50,52,58
        List<Integer> arr3 = Arrays.asList(19, 21, 25, 50, 52, 58);
        //人际敏感 4,17,18,45,51,59
        List<Integer> arr4 = Arrays.asList(4, 17, 18, 45, 51, 59);
        //抑郁 5,13,14,16,44,57
        List<Integer> arr5 = Arrays.asList(5, 13, 14, 16, 44, 57);
        //焦虑 6,15,34,43,46,56
        List<Integer> arr6 = Arrays.asList(6, 15, 34, 43, 46, 56);
        //学习压力 31,33,36,38,40,55
        List<Integer> arr7 = Arrays.asList(31, 33, 36, 38, 40, 55);
        //适应不良 1,8,9,29,39,41
        List<Integer> arr8 = Arrays.asList(1, 8, 9, 29, 39, 41);
        //情绪不平衡 2,7,27,32,35,53
        List<Integer> arr9 = Arrays.asList(2, 7, 27, 32, 35, 53);
        //心理不平衡 28,30,37,42,54,60
        List<Integer> arr10 = Arrays.asList(28, 30, 37, 42, 54, 60);

        double score = 0;
        double strong = 0;
        double pianzhi = 0;
        double dichi = 0;
        double yinshi = 0;
        double yiyu = 0;
        double jiaolv = 0;
        double xuexi = 0;
        double shiying = 0;
        double qingxu = 0;
        double xingtai = 0;

        int i = 0;
        for (MmptQuesEntity item : datas) {
            // The overall total includes every item, including any that belongs to none of the ten
            // lists.
            score += item.getScore();
            i++;
            if (arr1.contains(i)) {
                strong += item.getScore();
            } else if (arr2.contains(i)) {
                pianzhi += item.getScore();
            } else if (arr3.contains(i)) {
                dichi += item.getScore();
            } else if (arr4.contains(i)) {
                yinshi += item.getScore();
            } else if (arr5.contains(i)) {
                yiyu += item.getScore();
            } else if (arr6.contains(i)) {
                jiaolv += item.getScore();
            } else if (arr7.contains(i)) {
                xuexi += item.getScore();
            } else if (arr8.contains(i)) {
                shiying += item.getScore();
            } else if (arr9.contains(i)) {
                qingxu += item.getScore();
            } else if (arr10.contains(i)) {
                xingtai += item.getScore();
            }
        }

        // 按全部题目的均分划分等级
        double number = score / datas.size();
        if (number < 2) {
            binding.tvTitle.setText(getString(R.string.mmpt_id33_title_1));
            binding.content.setText(getString(R.string.mmpt_id33_content_1));
        } else if (2 <= number && number < 3) {
            binding.tvTitle.setText(getString(R.string.mmpt_id33_title_2));
            binding.content.setText(getString(R.string.mmpt_id33_content_2));
        } else if (3 <= number && number < 4) {
            binding.tvTitle.setText(getString(R.string.mmpt_id33_title_3));
            binding.content.setText(getString(R.string.mmpt_id33_content_3));
        } else if (4 <= number && number < 5) {
            binding.tvTitle.setText(getString(R.string.mmpt_id33_title_4));
            binding.content.setText(getString(R.string.mmpt_id33_content_4));
        } else {
            binding.tvTitle.setText(getString(R.string.mmpt_id33_title_5));
            binding.content.setText(getString(R.string.mmpt_id33_content_5));
        }

        // Factor means are shown with two decimals, and the same text is passed to factor33 and
        // factor33Explain so the label and the explanation agree.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");

        List<QuesEntity> data = new ArrayList<>();
        data.add(new QuesEntity(true, "因子项", "得分", "均分", "参考诊断"));
        //强迫症状
        String score2 = decimalFormat.format(strong / arr1.size());
        data.add(new QuesEntity("强迫症状", String.valueOf(strong), score2, factor33(score2)));
        //偏执
        String score3 = decimalFormat.format(pianzhi / arr2.size());
        data.add(new QuesEntity("偏执", String.valueOf(pianzhi), score3, factor33(score3)));
        //敌对
        String score4 = decimalFormat.format(dichi / arr3.size());
        data.add(new QuesEntity("敌对", String.valueOf(dichi), score4, factor33(score4)));
        //人际敏感
        String score5 = decimalFormat.format(yinshi / arr4.size());
        data.add(new QuesEntity("人际敏感", String.valueOf(yinshi), score5, factor33(score5)));
        //抑郁
        String score6 = decimalFormat.format(yiyu / arr5.size());
        data.add(new QuesEntity("抑郁", String.valueOf(yiyu), score6, factor33(score6)));
        //焦虑
        String score7 = decimalFormat.format(jiaolv / arr6.size());
        data.add(new QuesEntity("焦虑", String.valueOf(jiaolv), score7, factor33(score7)));
        //学习压力
        String score8 = decimalFormat.format(xuexi / arr7.size());
        data.add(new QuesEntity("学习压力", String.valueOf(xuexi), score8, factor33(score8)));
        //适应不良
        String score9 = decimalFormat.format(shiying / arr8.size());
        data.add(new QuesEntity("适应不良", String.valueOf(shiying), score9, factor33(score9)));
        //情绪不平衡
        String score10 = decimalFormat.format(qingxu / arr9.size());
        data.add(new QuesEntity("情绪不平衡", String.valueOf(qingxu), score10, factor33(score10)));
        //心理不平衡
        String score11 = decimalFormat.format(xingtai / arr10.size());
        data.add(new QuesEntity("心理不平衡", String.valueOf(xingtai), score11, factor33(score11)));

        adapter.setDatas(data);

        // Each factor whose mean is 2 or more adds its own explanation, in table order.
        factor33Explain(score2, getString(R.string.mmpt_id33_explain_1));
        factor33Explain(score3, getString(R.string.mmpt_id33_explain_2));
        factor33Explain(score4, getString(R.string.mmpt_id33_explain_3));
        factor33Explain(score5, getString(R.string.mmpt_id33_explain_4));
        factor33Explain(score6, getString(R.string.mmpt_id33_explain_5));
        factor33Explain(score7, getString(R.string.mmpt_id33_explain_6));
        factor33Explain(score8, getString(R.string.mmpt_id33_explain_7));
        factor33Explain(score9, getString(R.string.mmpt_id33_explain_8));
        factor33Explain(score10, getString(R.string.mmpt_id33_explain_9));
        factor33Explain(score11, getString(R.string.mmpt_id33_explain_10));
    }

    /**
     * Three attitude labels by mean: up to 2.5, above 2.5 and below 3.5, and 3.5 or more. For
     * example, "2.50" gets the first label and "3.50" the third.
     */
    private String factor36(String score) {
        double number = Double.parseDouble(score);
        if (number <= 2.5) {
            return "持肯定和认可的态度";
        } else if (2.5 < number && number < 3.5) {
            return "持矛盾或中立态度";
        } else {
            return "持反对和否定态度";
        }
    }

    /**
     * Picks one of three explanation resource ids using the same bands as factor36: list[0] for up
     * to 2.5, list[1] for the middle band, and list[2] otherwise. Lists with fewer than three ids
     * are skipped.
     */
    private void factor36Explain(String score, List<Integer> list) {
        if (list.size() < 3) {
            return;
        }
        double number = Double.parseDouble(score);
        // Starts with the third entry as the default and overrides it for the lower bands; the two
        // conditions cannot both be true.
        int value = list.get(2);
        if (number <= 2.5) {
            value = list.get(0);
        }
        if (2.5 < number && number < 3.5) {
            value = list.get(1);
        }
        // A zero id is treated as having no explanation and is skipped instead of being passed to
        // getString.
        if (value != 0) {
            resultExplain(getString(value));
        }
    }


    /**
     * Scores four attitude dimensions over 29 items and shows a fixed title, a table of sums and
     * means with labels, and one explanation per dimension.
     */
    private void id36Result() {
        //对自杀行为认知 1,7,12,17,19,22,23,26,29
        List<Integer> arr1 = Arrays.asList(1, 7, 12, 17, 19, 22, 23, 26, 29);
        //对自杀者的态度 2,3,8,9,13,14,18,20,24,25
        List<Integer> arr2 = Arrays.asList(2, 3, 8, 9, 13, 14, 18, 20, 24, 25);
        //对自杀者家属态度 4,6,10,15,28
        List<Integer> arr3 = Arrays.asList(4, 6, 10, 15, 28);
        //对安乐死态度 5,11,16,21,27
        List<Integer> arr4 = Arrays.asList(5, 11, 16, 21, 27);

        double x = 0;
        int y = 0;
        int z = 0;
        int d = 0;

        int i = 0;
        for (MmptQuesEntity item : datas) {
            i++;
            if (arr1.contains(i)) {
                x += item.getScore();
            } else if (arr2.contains(i)) {
                y += item.getScore();
            } else if (arr3.contains(i)) {
                z += item.getScore();
            } else if (arr4.contains(i)) {
                d += item.getScore();
            }
        }

        binding.tvTitle.setText(getString(R.string.mmpt_id36_title));
        binding.content.setText(getString(R.string.mmpt_id36_content));

        DecimalFormat decimalFormat = new DecimalFormat("#0.00");

        List<QuesEntity> data = new ArrayList<>();
        data.add(new QuesEntity(true, "维度", "得分", "均分", "参考诊断"));
        //对自杀行为认知
        String score2 = decimalFormat.format(x / arr1.size());
        data.add(new QuesEntity("对自杀行为认知", String.valueOf(x), score2, factor36(score2), true));
        //对自杀者的态度
        String score3 = decimalFormat.format((double) y / arr2.size());
        data.add(new QuesEntity("对自杀者的态度", String.valueOf(y), score3, factor36(score3), true));
        //对自杀者家属态度
        String score4 = decimalFormat.format((double) z / arr3.size());
        data.add(new QuesEntity("对自杀者家属态度", String.valueOf(z), score4, factor36(score4), true));
        //对安乐死态度
        String score5 = decimalFormat.format((double) d / arr4.size());
        data.add(new QuesEntity("对安乐死态度", String.valueOf(d), score5, factor36(score5), true));

        adapter.setDatas(data);

        // The same list is cleared and refilled for each dimension; this works because
        // factor36Explain reads it before it is changed again.
        List<Integer> hitText = new ArrayList<>();
        hitText.add(R.string.mmpt_id36_explain_1);
        hitText.add(R.string.mmpt_id36_explain_2);
        hitText.add(R.string.mmpt_id36_explain_3);
        factor36Explain(score2, hitText);

        hitText.clear();
        hitText.add(R.string.mmpt_id36_explain_4);
        hitText.add(R.string.mmpt_id36_explain_5);
        hitText.add(R.string.mmpt_id36_explain_6);
        factor36Explain(score3, hitText);

        hitText.clear();
        hitText.add(R.string.mmpt_id36_explain_7);
        hitText.add(R.string.mmpt_id36_explain_8);
        hitText.add(R.string.mmpt_id36_explain_9);
        factor36Explain(score4, hitText);

        hitText.clear();
        hitText.add(R.string.mmpt_id36_explain_10);
        hitText.add(R.string.mmpt_id36_explain_11);
        hitText.add(R.string.mmpt_id36_explain_12);
        factor36Explain(score5, hitText);
    }

    /**
     * Sums six interleaved seven-item types (item n goes to type ((n - 1) mod 6) + 1) and marks
     * the highest as the match.
     */
    private void id40Result() {
        //浪漫型 1,7,13,19,25,31,37
        List<Integer> arr1 = Arrays.asList(1, 7, 13, 19, 25, 31, 37);
        //游戏型 2,8,14,20,26,32,38
        List<Integer> arr2 = Arrays.asList(2, 8, 14, 20, 26, 32, 38);
        //同伴型 3,9,15,21,27,33,39
        List<Integer> arr3 = Arrays.asList(3, 9, 15, 21, 27, 33, 39);
        //现实型 4,10,16,22,28,34,40
        List<Integer> arr4 = Arrays.asList(4, 10, 16, 22, 28, 34, 40);
        //占有型 5,11,17,23,29,35,41
        List<Integer> arr5 = Arrays.asList(5, 11, 17, 23, 29, 35, 41);
        //奉献型 6,12,18,24,30,36,42
        List<Integer> arr6 = Arrays.asList(6, 12, 18, 24, 30, 36, 42);

        double lanman = 0;
        double youxi = 0;
        double tongban = 0;
        double xianshi = 0;
        double zhanyou = 0;
        double fengxian = 0;

        int i = 0;
        for (MmptQuesEntity item : datas) {
            i++;
            if (arr1.contains(i)) {
                lanman += item.getScore();
            } else if (arr2.contains(i)) {
                youxi += item.getScore();
            } else if (arr3.contains(i)) {
                tongban += item.getScore();
            } else if (arr4.contains(i)) {
                xianshi += item.getScore();
            } else if (arr5.contains(i)) {
                zhanyou += item.getScore();
            } else if (arr6.contains(i)) {
                fengxian += item.getScore();
            }
        }

        //得分最高的类型判为符合

        List<QuesEntity> data = new ArrayList<>();
        data.add(new QuesEntity(true, "因子项", "得分", null, "诊断参考"));
        data.add(new QuesEntity("浪漫型", StringUtils.convertByPattern(lanman), null, "不符合"));
        data.add(new QuesEntity("游戏型", StringUtils.convertByPattern(youxi), null, "不符合"));
        data.add(new QuesEntity("同伴型", StringUtils.convertByPattern(tongban), null, "不符合"));
        data.add(new QuesEntity("现实型", StringUtils.convertByPattern(xianshi), null, "不符合"));
        data.add(new QuesEntity("占有型", StringUtils.convertByPattern(zhanyou), null, "不符合"));
        data.add(new QuesEntity("奉献型", StringUtils.convertByPattern(fengxian), null, "不符合"));

        // p becomes the highest of the six sums. On a tie, the earlier type in list order wins,
        // because the checks below run in that order.
        double p = lanman;
        if (youxi > p) p = youxi;
        if (tongban > p) p = tongban;
        if (xianshi > p) p = xianshi;
        if (zhanyou > p) p = zhanyou;
        if (fengxian > p) p = fengxian;
        // Rows 1 to 6 follow the order of the types added above; only the winning row gets the
        // match label.
        if (lanman == p) {
            binding.tvTitle.setText(getString(R.string.mmpt_id40_title_1));
            binding.content.setText(getString(R.string.mmpt_id40_content_1));
            data.get(1).setResult("符合");
        } else if (youxi == p) {
            binding.tvTitle.setText(getString(R.string.mmpt_id40_title_2));
            binding.content.setText(getString(R.string.mmpt_id40_content_2));
            data.get(2).setResult("符合");
        } else if (tongban == p) {
            binding.tvTitle.setText(getString(R.string.mmpt_id40_title_3));
            binding.content.setText(getString(R.string.mmpt_id40_content_3));
            data.get(3).setResult("符合");
        } else if (xianshi == p) {
            binding.tvTitle.setText(getString(R.string.mmpt_id40_title_4));
            binding.content.setText(getString(R.string.mmpt_id40_content_4));
            data.get(4).setResult("符合");
        } else if (zhanyou == p) {
            binding.tvTitle.setText(getString(R.string.mmpt_id40_title_5));
            binding.content.setText(getString(R.string.mmpt_id40_content_5));
            data.get(5).setResult("符合");
        } else {
            binding.tvTitle.setText(getString(R.string.mmpt_id40_title_6));
            binding.content.setText(getString(R.string.mmpt_id40_content_6));
            data.get(6).setResult("符合");
        }

        adapter.setDatas(data);
    }

    /**
     * Three labels by factor sum: up to 2, 3 to 5, and everything else, which includes sums above
     * 5.
     */
    private String factor43(double score) {
        if (score <= 2) {
            return "关系良好";
        } else if (3 <= score && score <= 5) {
            return "存在困扰";
        } else {
            return "严重困扰";
        }
    }

    /**
     * Appends the explanation only when the sum is above 2, the same point where factor43 stops
     * giving its first label. id48Result also uses it.
     */
    private void factor43Explain(double score, String content) {
        if (score <= 2) {
            return;
        }
        resultExplain(content);
    }


    /**
     * Scores four interleaved seven-item areas over 28 items; the overall band comes from the
     * total and each area has its own label and explanation.
     */
    private void id43Result() {
        //交谈方面 1,5,9,13,17,21,25
        List<Integer> arr1 = Arrays.asList(1, 5, 9, 13, 17, 21, 25);
        //交友方面 2,6,10,14,18,22,26
        List<Integer> arr2 = Arrays.asList(2, 6, 10, 14, 18, 22, 26);
        //待人接物 3,7,11,15,19,23,27
        List<Integer> arr3 = Arrays.asList(3, 7, 11, 15, 19, 23, 27);
        //同异性交往 4,8,12,16,20,24,28
        List<Integer> arr4 = Arrays.asList(4, 8, 12, 16, 20, 24, 28);

        double sum = 0;
        double jtfm = 0;
        double jyfm = 0;
        double acffm = 0;
        double tdfm = 0;

        int i = 0;
        for (MmptQuesEntity item : datas) {
            i++;
            sum += item.getScore();
            if (arr1.contains(i)) {
                jtfm += item.getScore();
            } else if (arr2.contains(i)) {
                jyfm += item.getScore();
            } else if (arr3.contains(i)) {
                acffm += item.getScore();
            } else if (arr4.contains(i)) {
                tdfm += item.getScore();
            }
        }

        //总分分段：0-8、9-14、15-28

        binding.tvTitle.setText(getString(R.string.mmpt_id43_title).replace("{Y}", StringUtils.convertByPattern(sum)));
        // Total bands are 0–8, 9–14 and 15–28. A total outside 0..28 leaves the content unchanged,
        // while the title still shows the total.
        if (0 <= sum && sum <= 8) {
            binding.content.setText(getString(R.string.mmpt_id43_content_1));
        } else if (9 <= sum && sum <= 14) {
            binding.content.setText(getString(R.string.mmpt_id43_content_2));
        } else if (15 <= sum && sum <= 28) {
            binding.content.setText(getString(R.string.mmpt_id43_content_3));
        }

        List<QuesEntity> data = new ArrayList<>();
        data.add(new QuesEntity(true, "因子项", "得分", null, "诊断参考"));
        data.add(new QuesEntity("交谈方面", StringUtils.convertByPattern(jtfm), null, factor43(jtfm)));
        data.add(new QuesEntity("交友方面", StringUtils.convertByPattern(jyfm), null, factor43(jyfm)));
        data.add(new QuesEntity("待人接物", StringUtils.convertByPattern(acffm), null, factor43(acffm)));
        data.add(new QuesEntity("同异性交往", StringUtils.convertByPattern(tdfm), null, factor43(tdfm)));

        adapter.setDatas(data);

        // Only areas whose sum is above 2 add explanations, in table order.
        factor43Explain(jtfm, getString(R.string.mmpt_id43_explain_1));
        factor43Explain(jyfm, getString(R.string.mmpt_id43_explain_2));
        factor43Explain(acffm, getString(R.string.mmpt_id43_explain_3));
        factor43Explain(tdfm, getString(R.string.mmpt_id43_explain_4));
    }

    /**
     * Scores two 14-item sub-scales and their total, and gives the total a band and each sub-scale
     * its own label.
     */
    private void id47Result() {
        //社交回避
        List<Integer> arr1 = Arrays.asList(2, 4, 8, 9, 13, 17, 18, 19, 21, 22, 24, 25, 26, 27);
        //社交焦虑
        List<Integer> arr2 = Arrays.asList(1, 3, 5, 6, 7, 10, 11, 12, 14, 15, 16, 20, 23, 28);

        double total = 0;
        double jiaolv = 0;
        double huibi = 0;

        int i = 0;
        for (MmptQuesEntity item : datas) {
            i++;
            total += item.getScore();
            if (arr1.contains(i)) {
                huibi += item.getScore();
            } else if (arr2.contains(i)) {
                jiaolv += item.getScore();
            }
        }

        // Total bands are up to 12, 13–17 and 18–28; a total above 28 matches none and leaves the
        // title and content unchanged.
        if (total <= 12) {
            binding.tvTitle.setText(getString(R.string.mmpt_id47_title_1));
            binding.content.setText(getString(R.string.mmpt_id47_content_1));
        } else if (13 <= total && total <= 17) {
            binding.tvTitle.setText(getString(R.string.mmpt_id47_title_2));
            binding.content.setText(getString(R.string.mmpt_id47_content_2));
        } else if (18 <= total && total <= 28) {
            binding.tvTitle.setText(getString(R.string.mmpt_id47_title_3));
            binding.content.setText(getString(R.string.mmpt_id47_content_3));
        }

        List<QuesEntity> data = new ArrayList<>();
        data.add(new QuesEntity(true, "因子项", "得分", null, "诊断参考"));
        //社交回避
        String huibiResult;
        // Three labels for the first sub-scale: 6 or less, 10 or more, and 7 to 9 in between. For
        // example, 8 gets the middle label.
        if (huibi <= 6) {
            huibiResult = "正常范围";
        } else if (huibi >= 10) {
            huibiResult = "处于回避状态";
        } else {
            huibiResult = "可能存在回避";
        }
        data.add(new QuesEntity("社交回避", StringUtils.convertByPattern(huibi), null, huibiResult));
        String jiaolvResult;
        //社交焦虑
        if (jiaolv <= 7) {
            jiaolvResult = "正常范围";
        } else if (jiaolv >= 10) {
            jiaolvResult = "处于焦虑状态";
        } else {
            jiaolvResult = "可能存在焦虑";
        }
        data.add(new QuesEntity("社交焦虑", StringUtils.convertByPattern(jiaolv), null, jiaolvResult));
        //总分
        String totalResult;
        // Unlike the title bands, the table row gives every total above 17 the third label,
        // including totals above 28.
        if (total <= 12) {
            totalResult = "无症状";
        } else if (13 <= total && total <= 17) {
            totalResult = "可能存在问题";
        } else {
            totalResult = "社交存在问题";
        }
        data.add(new QuesEntity("总分", StringUtils.convertByPattern(total), null, totalResult));

        adapter.setDatas(data);
    }

    /**
     * Scores five interleaved 12-item dimensions (item n goes to dimension ((n - 1) mod 5) + 1)
     * and grades each as low, middle or high with cut-offs of its own.
     */
    private void id48Result() {
        //神经质
        List<Integer> arr1 = Arrays.asList(1, 6, 11, 16, 21, 26, 31, 36, 41, 46, 51, 56);
        //外倾性
        List<Integer> arr2 = Arrays.asList(2, 7, 12, 17, 22, 27, 32, 37, 42, 47, 52, 57);
        //开放性
        List<Integer> arr3 = Arrays.asList(3, 8, 13, 18, 23, 28, 33, 38, 43, 48, 53, 58);
        //宜人性
        List<Integer> arr4 = Arrays.asList(4, 9, 14, 19, 24, 29, 34, 39, 44, 49, 54, 59);
        //责任心
        List<Integer> arr5 = Arrays.asList(5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60);

        double shenjing = 0;
        double waiqing = 0;
        double kaifang = 0;
        double yiren = 0;
        double zeren = 0;

        int i = 0;
        for (MmptQuesEntity item : datas) {
            i++;
            if (arr1.contains(i)) {
                shenjing += item.getScore();
            } else if (arr2.contains(i)) {
                waiqing += item.getScore();
            } else if (arr3.contains(i)) {
                kaifang += item.getScore();
            } else if (arr4.contains(i)) {
                yiren += item.getScore();
            } else if (arr5.contains(i)) {
                zeren += item.getScore();
            }
        }

        // The title and content are fixed; only the table and the explanations depend on the
        // scores.
        binding.tvTitle.setText(getString(R.string.mmpt_id48_title));
        binding.content.setText(getString(R.string.mmpt_id48_content));


        List<QuesEntity> data = new ArrayList<>();
        data.add(new QuesEntity(true, "维度", "得分", null, "诊断参考"));
        //神经质
        String shenjingResult = shenjing <= 20 ? "低" : 21 <= shenjing && shenjing <= 38 ? "中" : "高";
        // For example, a first-dimension total of 30 lies in 21–38 and is graded middle; totals
        // between the whole-number cut-offs, such as 20.5, fall through to high.
        data.add(new QuesEntity("神经质", StringUtils.convertByPattern(shenjing), null, shenjingResult, true));
        //外倾性
        String waiqingResult = waiqing <= 25 ? "低" : 26 <= waiqing && waiqing <= 42 ? "中" : "高";
        data.add(new QuesEntity("外倾性", StringUtils.convertByPattern(waiqing), null, waiqingResult, true));
        //开放性
        String kaifangResult = kaifang <= 31 ? "低" : 32 <= kaifang && kaifang <= 47 ? "中" : "高";
        data.add(new QuesEntity("开放性", StringUtils.convertByPattern(kaifang), null, kaifangResult, true));
        //宜人性
        String yirenResult = yiren <= 29 ? "低" : 30 <= yiren && yiren <= 48 ? "中" : "高";
        data.add(new QuesEntity("宜人性", StringUtils.convertByPattern(yiren), null, yirenResult, true));
        //责任心
        String zerenResult = zeren <= 35 ? "低" : 36 <= zeren && zeren <= 44 ? "中" : "高";
        data.add(new QuesEntity("责任心", StringUtils.convertByPattern(zeren), null, zerenResult, true));

        adapter.setDatas(data);

        // Each dimension picks its explanation by the same cut-offs as its table row.
        // factor43Explain then appends it only when the total is above 2.
        factor43Explain(shenjing, getString(shenjing <= 20 ? R.string.mmpt_id48_explain_1 : 21 <= shenjing && shenjing <= 38 ? R.string.mmpt_id48_explain_2 : R.string.mmpt_id48_explain_3));
        factor43Explain(waiqing, getString(waiqing <= 25 ? R.string.mmpt_id48_explain_4 : 26 <= waiqing && waiqing <= 42 ? R.string.mmpt_id48_explain_5 : R.string.mmpt_id48_explain_6));
        factor43Explain(kaifang, getString(kaifang <= 31 ? R.string.mmpt_id48_explain_7 : 32 <= kaifang && kaifang <= 47 ? R.string.mmpt_id48_explain_8 : R.string.mmpt_id48_explain_9));
        factor43Explain(yiren, getString(yiren <= 29 ? R.string.mmpt_id48_explain_10 : 30 <= yiren && yiren <= 48 ? R.string.mmpt_id48_explain_11 : R.string.mmpt_id48_explain_12));
        factor43Explain(zeren, getString(zeren <= 35 ? R.string.mmpt_id48_explain_13 : 36 <= zeren && zeren <= 44 ? R.string.mmpt_id48_explain_14 : R.string.mmpt_id48_explain_15));
    }

    /**
     * Scores three sub-scales over 60 items; the band comes from the sum of the first two, and a
     * high third sub-scale adds a note row to the table.
     */
    private void id52Result() {
        //TH 2,3,6,7,10,11,14,16,19,21,22,26,29,30,34,38,40,42,44,46,50,53,54,55,58
        List<Integer> arr1 = Arrays.asList(2, 3, 6, 7, 10, 11, 14, 16, 19, 21, 22, 26, 29, 30, 34, 38, 40, 42, 44, 46,
                50, 53, 54, 55, 58);
        //CH 1,4,5,9,12,15,17,18,23,25,27,28,31,32,35,36,39,41,45,47,49,51,57,59,60
        List<Integer> arr2 = Arrays.asList(1, 4, 5, 9, 12, 15, 17, 18, 23, 25, 27, 28, 31, 32, 35, 36, 39, 41, 45, 47,
                49, 51, 57, 59, 60);
        //PS 8,13,20,24,33,37,43,48,52,56
        List<Integer> arr3 = Arrays.asList(8, 13, 20, 24, 33, 37, 43, 48, 52, 56);

        double bd = 0;
        double zd = 0;
        double zz = 0;

        int i = 0;
        for (MmptQuesEntity item : datas) {
            i++;
            if (arr1.contains(i)) {
                bd += item.getScore();
            } else if (arr2.contains(i)) {
                zd += item.getScore();
            } else if (arr3.contains(i)) {
                zz += item.getScore();
            }
        }

        // The combined total is TH (arr1) plus CH (arr2), and the band below is chosen from it.
        double ch = bd + zd;

        //按 CH+TH 总分分段：>=37、28-36、27、20-26、<20
        if (ch >= 37) {
            binding.tvTitle.setText(getString(R.string.mmpt_id52_title_1));
            binding.content.setText(getString(R.string.mmpt_id52_content_1));
        } else if (28 <= ch && ch < 37) {
            binding.tvTitle.setText(getString(R.string.mmpt_id52_title_2));
            binding.content.setText(getString(R.string.mmpt_id52_content_2));
        } else if (ch == 27) {
            binding.tvTitle.setText(getString(R.string.mmpt_id52_title_3));
            binding.content.setText(getString(R.string.mmpt_id52_content_3));
        } else if (20 <= ch && ch < 27) {
            binding.tvTitle.setText(getString(R.string.mmpt_id52_title_4));
            binding.content.setText(getString(R.string.mmpt_id52_content_4));
        } else {
            binding.tvTitle.setText(getString(R.string.mmpt_id52_title_5));
            binding.content.setText(getString(R.string.mmpt_id52_content_5));
        }

        // After the band's content, a fixed tip paragraph is always appended.
        binding.content.append(getString(R.string.mmpt_id52_tips));

        List<QuesEntity> data = new ArrayList<>();
        data.add(new QuesEntity(true, "因子项", "得分", null, null));
        // The CH row shows the arr2 sum (zd) and the TH row the arr1 sum (bd), matching the lists
        // named above.
        data.add(new QuesEntity("CH", StringUtils.convertByPattern(zd), null, null));
        data.add(new QuesEntity("TH", StringUtils.convertByPattern(bd), null, null));
        data.add(new QuesEntity("PS", StringUtils.convertByPattern(zz), null, null));
        // A third sub-scale sum of 6 or more inserts an extra note row before the total row.
        if (zz >= 6) {
            data.add(new QuesEntity("", "（注：本次测试你回答问题可能有所隐瞒）", null, null));
        }
        data.add(new QuesEntity("总分（CH+TH）", StringUtils.convertByPattern(ch), null, null));

        adapter.setDatas(data);

        resultExplain(getString(R.string.mmpt_id52_explain_1));
        resultExplain(getString(R.string.mmpt_id52_explain_2));
        resultExplain(getString(R.string.mmpt_id52_explain_3));
    }

    /**
     * Maps a match flag to the match or non-match label used in the table.
     */
    private String factor54(boolean is) {
        return is ? "符合" : "不符合";
    }

    /**
     * Strips the /b/, /bd/ and /br/ markers so the explanation can be appended as plain text to
     * the content view, which does not go through the HTML path.
     */
    private String factor54Explain(int str) {
        return getString(str).replace("/b/", "").replace("/bd/", "").replace("/br/", "");
    }

    /**
     * Scores four 15-item types, treats every type within three points of the highest as matching,
     * and reports a mixed result when two or more match.
     */
    private void id54Result() {
        //胆汁质
        List<Integer> arr1 = Arrays.asList(2, 6, 9, 14, 17, 21, 27, 31, 36, 38, 42, 48, 50, 54, 58);
        //多血质
        List<Integer> arr2 = Arrays.asList(4, 8, 11, 16, 19, 23, 25, 29, 34, 40, 44, 46, 52, 56, 60);
        //粘液质
        List<Integer> arr3 = Arrays.asList(1, 7, 10, 13, 18, 22, 26, 30, 33, 39, 43, 45, 49, 55, 57);
        //抑郁质
        List<Integer> arr4 = Arrays.asList(3, 5, 12, 15, 20, 24, 28, 32, 35, 37, 41, 47, 51, 53, 59);

        double dz = 0;
        double dx = 0;
        double x = 0;
        double y = 0;
        double max = 0;

        int i = 0;
        for (MmptQuesEntity item : datas) {
            i++;
            if (arr1.contains(i)) {
                dz += item.getScore();
            } else if (arr2.contains(i)) {
                dx += item.getScore();
            } else if (arr3.contains(i)) {
                x += item.getScore();
            } else if (arr4.contains(i)) {
                y += item.getScore();
            }
        }


        // The highest sum starts from the first type, so with all sums at 0 it is 0 and every type
        // matches.
        max = dz;
        if (dx > max) max = dx;
        if (x > max) max = x;
        if (y > max) max = y;

        //与最高分相差不足3分的类型视为符合；有两种及以上符合时为混合型
        boolean dzTrue = dz + 3 > max;
        boolean dxTrue = dx + 3 > max;
        boolean xTrue = x + 3 > max;
        boolean yTrue = y + 3 > max;

        // The highest type always matches itself, since its sum plus 3 is more than the maximum.
        // For example, sums 20, 18, 16 and 10 make the first two match (20 + 3 > 20 and 18 + 3 >
        // 20), which gives a mixed result.
        boolean mixin = false;
        if ((dzTrue && dxTrue)
                || (dzTrue && xTrue)
                || (dzTrue && yTrue)
                || (dxTrue && xTrue)
                || (dxTrue && yTrue)
                || (xTrue && yTrue)
        ) {
            mixin = true;
        }

        // A mixed result uses the generic title and content and appends the HTML explanation of
        // every matching type.
        if (mixin) {
            binding.tvTitle.setText(getString(R.string.mmpt_id54_title, "混合"));
            binding.content.setText(getString(R.string.mmpt_id54_content_1));
            if (dzTrue) resultExplain(getString(R.string.mmpt_id54_explain_1));
            if (dxTrue) resultExplain(getString(R.string.mmpt_id54_explain_2));
            if (xTrue) resultExplain(getString(R.string.mmpt_id54_explain_3));
            if (yTrue) resultExplain(getString(R.string.mmpt_id54_explain_4));
        } else {
            // With one match, the single true flag is found in list order, and its explanation is
            // appended to the content as plain text.
            if (dzTrue) {
                binding.tvTitle.setText(getString(R.string.mmpt_id54_title, "胆汁质"));
                binding.content.setText(getString(R.string.mmpt_id54_content_2, "胆汁质"));
                binding.content.append(factor54Explain(R.string.mmpt_id54_explain_1));
            } else if (dxTrue) {
                binding.tvTitle.setText(getString(R.string.mmpt_id54_title, "多血质"));
                binding.content.setText(getString(R.string.mmpt_id54_content_2, "多血质"));
                binding.content.append(factor54Explain(R.string.mmpt_id54_explain_2));
            } else if (xTrue) {
                binding.tvTitle.setText(getString(R.string.mmpt_id54_title, "粘液质"));
                binding.content.setText(getString(R.string.mmpt_id54_content_2, "粘液质"));
                binding.content.append(factor54Explain(R.string.mmpt_id54_explain_3));
            } else {
                binding.tvTitle.setText(getString(R.string.mmpt_id54_title, "抑郁质"));
                binding.content.setText(getString(R.string.mmpt_id54_content_2, "抑郁质"));
                binding.content.append(factor54Explain(R.string.mmpt_id54_explain_4));
            }
        }

        List<QuesEntity> data = new ArrayList<>();
        data.add(new QuesEntity(true, "因子项", "得分", null, "诊断参考"));
        data.add(new QuesEntity("胆汁质", StringUtils.convertByPattern(dz), null, factor54(dzTrue)));
        data.add(new QuesEntity("多血质", StringUtils.convertByPattern(dx), null, factor54(dxTrue)));
        data.add(new QuesEntity("粘液质", StringUtils.convertByPattern(x), null, factor54(xTrue)));
        data.add(new QuesEntity("抑郁质", StringUtils.convertByPattern(y), null, factor54(yTrue)));

        adapter.setDatas(data);
    }


    /**
     * Scores two trait lists by their mean per item; every other item goes to a third group. The
     * pair of means decides one of four results.
     */
    private void id57Result() {
        //男性化
        List<Integer> arr1 = Arrays.asList(1, 4, 7, 13, 16, 19, 22, 25, 28, 31, 43, 46, 55, 58);
        //女性化
        List<Integer> arr2 = Arrays.asList(11, 14, 17, 23, 26, 29, 32, 35, 41, 44, 56, 59);

        double male = 0;
        double female = 0;
        double unknown = 0;

        int i = 0;
        for (MmptQuesEntity item : datas) {
            i++;
            if (arr1.contains(i)) {
                male += item.getScore();
            } else if (arr2.contains(i)) {
                female += item.getScore();
            } else {
                unknown += item.getScore();
            }
        }

        // The means divide by the list sizes (14 and 12). The cut-off of 4 is applied to these
        // means, not to the sums.
        double maleNumber = male / arr1.size();
        double femaleNumber = female / arr2.size();

        //男性化<=4，女性化<=4，说明行为特征无明显性别化特征
        //男性化>4，女性化>4，说明既有明显的男性化特征，也有明显的女性化特征
        //男性化大于4，女性化小于等于4，*说明行为特征具有明显的男性化特征
        //男性化小于等于4，女性化大于4，*说明行为特征具有明显的女性化特征

        if (maleNumber > 4 && femaleNumber <= 4) {
            binding.tvTitle.setText(getString(R.string.mmpt_id57_title_1));
            binding.content.setText(getString(R.string.mmpt_id57_content_1));
            binding.content.append(getString(R.string.mmpt_id57_tips));
        } else if (maleNumber <= 4 && femaleNumber > 4) {
            binding.tvTitle.setText(getString(R.string.mmpt_id57_title_2));
            binding.content.setText(getString(R.string.mmpt_id57_content_2));
            binding.content.append(getString(R.string.mmpt_id57_tips));
        } else if (maleNumber > 4 && femaleNumber > 4) {
            binding.tvTitle.setText(getString(R.string.mmpt_id57_title_3));
            binding.content.setText(getString(R.string.mmpt_id57_content_3));
        } else {
            binding.tvTitle.setText(getString(R.string.mmpt_id57_title_4));
            binding.content.setText(getString(R.string.mmpt_id57_content_4));
        }

        DecimalFormat decimalFormat = new DecimalFormat("#0.00");

        List<QuesEntity> data = new ArrayList<>();
        data.add(new QuesEntity(true, "因子项", "得分", "均分", "诊断参考"));
        String male2 = maleNumber > 4 ? "特征明显" : "无明显特征";
        data.add(new QuesEntity("男性化", StringUtils.convertByPattern(male), decimalFormat.format(maleNumber), male2));
        String female2 = femaleNumber > 4 ? "特征明显" : "无明显特征";
        data.add(new QuesEntity("女性化", StringUtils.convertByPattern(female), decimalFormat.format(femaleNumber), female2));
        // The third group's mean divides by the items outside both lists. For example, 60
        // questions give 60 - 14 - 12 = 34.
        data.add(new QuesEntity("中性", StringUtils.convertByPattern(unknown), decimalFormat.format(unknown / (datas.size() - arr1.size() - arr2.size())), "待定", true));

        adapter.setDatas(data);
    }

    /**
     * Sends every answer for this questionnaire to the server, then closes the screen on success.
     * Nothing happens when clickable is false (a stored answer set).
     */
    private void save() {
        if (!clickable) {
            return;
        }
        List<String> arr = new ArrayList<>();
        for (MmptQuesEntity item : datas) {
            // Builds one JSON object text per question. Locale.US keeps a dot as the decimal
            // separator in the %.1f score, and a null score is sent as 0.0.
            arr.add(String.format(Locale.US, "{\"q_id\": %d, \"result\": \"%s\", \"score\": %.1f}", item.getId(), item.getResult(), (item.getScore() == null ? 0 : item.getScore())));
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("question_id", id);
        // List.toString wraps the object texts in brackets and joins them with ", ", which gives
        // JSON array text that is sent as one string parameter.
        map.put("data", arr.toString());
        if (!StringUtils.isEmpty(String.valueOf(sex))) {
            map.put("sex", sex);
        }

        Api.config(mContext, "mmpt_question/save", map).postRequest(new ApiCallback() {

            @Override
            public void onSuccess(String res, String msg) {
                // The screen is closed before the server message is shown, so showToastSync has to
                // work after finish has been called.
                finish();
                showToastSync(msg);
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, true);
    }

    /**
     * Turns a factor test into its table label: true gives the no-symptom label and false the
     * starred symptom label.
     */
    private String id8ResultFactor(boolean true_false) {
        if (true_false) return "无症状";
        return "★有症状";
    }

}
