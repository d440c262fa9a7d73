/*
 * Shows a fixed list of body composition fields in a RecyclerView, in the order init adds them to
 * menu, and fills each row from the BmiStandardEntity in data with the same key. A row shows its
 * icon, name, a formatted value or text label, and its unit. When the entity carries at least
 * three standard bounds, the row also shows an evaluation word, its colour and the standard range.
 * Fields missing from data show "--" with their unit and no evaluation. setData only swaps the
 * entity list, so the row count follows menu, not data.
 */
package com.alrora.rhmajor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.BmiItemBinding;
import com.alrora.rhmajor.entity.BmiFieldEntity;
import com.alrora.rhmajor.entity.BmiStandardEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BmiAdapter extends RecyclerView.Adapter<BmiAdapter.ViewHolder> {
    /**
     * Searched by key for each row and replaced as a whole by setData.
     */
    private List<BmiStandardEntity> data = new ArrayList<>();
    /**
     * Field definitions in row order, built once by init; this list alone decides which field each
     * row position shows.
     */
    private List<BmiFieldEntity> menu = new ArrayList<>();
    /**
     * Values keep its normal rounding (1234.56 gives "1,234.6"); getStandardStr formats the
     * standard bounds with a copy that rounds down.
     */
    private DecimalFormat mFormat = new DecimalFormat("###,###,###,##0.0");
    /**
     * When false, getItemCount limits the list to the first six fields of menu.
     */
    private boolean isOpen = true;

    private OnItemClickListener onItemClickListener;
    private Context context;
    /**
     * Default evaluation labels for levels 0 to 3 (low, standard, high, too high), used when a
     * field has none of its own.
     */
    private String[] evalType; //评价文字
    /**
     * Colour resources that match evalType entry for entry and are indexed by the same level.
     */
    private int[] colors;

    public BmiAdapter(Context context) {
        this.context = context;
        evalType = new String[]{"偏低", "标准", "偏高", "过高"};
        colors = new int[]{R.color.golden, R.color.main, R.color.live_color_red, R.color.deep_red};
        init();
    }

    /**
     * evalType must already be set, because smiLabels reuses its standard label. Entries given
     * extra string or colour arrays carry their own labels, which onBindViewHolder requests
     * through getValueCn, getEval and getColor before falling back to evalType and colors.
     */
    private void init() {
        String[] bodyTypes = context.getResources().getStringArray(R.array.body_type);
        String[] fatGrades = context.getResources().getStringArray(R.array.fat_grade);
        String[] bodyHealths = context.getResources().getStringArray(R.array.body_health);
        String[] smiLabels = {"不足", evalType[1]};
        String[] ageLabels = {"年轻", "偏大"};
        String[] scoreLabels = {"较差", "一般", "良好", "很棒"};
        menu.add(new BmiFieldEntity("weight", "体重", "kg", 0));
        menu.add(new BmiFieldEntity("body_fat_percent", "脂肪率", "%", 0));
        menu.add(new BmiFieldEntity("bmi", "BMI", "", 0));
        menu.add(new BmiFieldEntity("muscle", "肌肉量", "kg", 0));
        menu.add(new BmiFieldEntity("bmr", "BMR", "kcal", 0));
        menu.add(new BmiFieldEntity("dci", "建议卡路里摄入量", "kcal", 0));
        menu.add(new BmiFieldEntity("moisture_percent", "体水分率", "%", 0));
        menu.add(new BmiFieldEntity("protein_percent", "蛋白质率", "%", 0));
        menu.add(new BmiFieldEntity("moisture", "体水分量", "kg", 0));
        menu.add(new BmiFieldEntity("protein", "蛋白质量", "kg", 0));
        menu.add(new BmiFieldEntity("body_fat", "脂肪量", "kg", 0));
        menu.add(new BmiFieldEntity("lose_fat_weight", "去脂体重", "kg", 0));
        menu.add(new BmiFieldEntity("subcutaneous_fat_percent", "皮下脂肪率", "%", 0));
        menu.add(new BmiFieldEntity("sm_percent", "骨骼肌率", "%", 0));
        menu.add(new BmiFieldEntity("sm", "骨骼肌量", "kg", 0));
        menu.add(new BmiFieldEntity("visceral_fat", "内脏脂肪", "", 0));
        menu.add(new BmiFieldEntity("bone_mass", "骨量", "kg", 0));
        menu.add(new BmiFieldEntity("subcutaneous_fat", "皮下脂肪量", "kg", 0));
        menu.add(new BmiFieldEntity("muscle_percent", "肌肉率", "%", 0));
        menu.add(new BmiFieldEntity("body_fat_rate_left_arm", "左臂脂肪比率", "%", 0));
        menu.add(new BmiFieldEntity("cell_mass", "身体细胞量", "kg", 0));
        menu.add(new BmiFieldEntity("body_fat_rate_right_arm", "右臂脂肪比率", "%", 0));
        menu.add(new BmiFieldEntity("water_ic", "细胞内水量", "kg", 0));
        menu.add(new BmiFieldEntity("body_fat_rate_trunk", "躯干脂肪比率", "%", 0));
        menu.add(new BmiFieldEntity("water_ec", "细胞外水量", "kg", 0));
        menu.add(new BmiFieldEntity("body_fat_rate_left_leg", "左腿脂肪比率", "%", 0));
        menu.add(new BmiFieldEntity("mineral", "无机盐量", "kg", 0));
        menu.add(new BmiFieldEntity("body_fat_rate_right_leg", "右腿脂肪比率", "%", 0));
        menu.add(new BmiFieldEntity("muscle_kg_left_arm", "左臂肌肉量", "kg", 0));
        menu.add(new BmiFieldEntity("body_fat_kg_left_arm", "左臂脂肪量", "kg", 0));
        menu.add(new BmiFieldEntity("muscle_kg_right_arm", "右臂肌肉量", "kg", 0));
        menu.add(new BmiFieldEntity("body_fat_kg_right_arm", "右臂脂肪量", "kg", 0));
        menu.add(new BmiFieldEntity("muscle_kg_trunk", "躯干肌肉量", "kg", 0));
        menu.add(new BmiFieldEntity("body_fat_kg_trunk", "躯干脂肪量", "kg", 0));
        menu.add(new BmiFieldEntity("muscle_kg_left_leg", "左腿肌肉量", "kg", 0));
        menu.add(new BmiFieldEntity("body_fat_kg_left_leg", "左腿脂肪量", "kg", 0));
        menu.add(new BmiFieldEntity("muscle_kg_right_leg", "右腿肌肉量", "kg", 0));
        menu.add(new BmiFieldEntity("body_fat_kg_right_leg", "右腿脂肪量", "kg", 0));
        menu.add(new BmiFieldEntity("body_muscle_control", "肌肉控制量", "kg", 0));
        menu.add(new BmiFieldEntity("whr", "推测腰臀比", "", 0));
        menu.add(new BmiFieldEntity("muscle_rate_left_arm", "左臂肌肉比率", "%", 0));
        menu.add(new BmiFieldEntity("muscle_rate_left_leg", "左腿肌肉比率", "%", 0));
        menu.add(new BmiFieldEntity("muscle_rate_right_arm", "右臂肌肉比率", "%", 0));
        menu.add(new BmiFieldEntity("muscle_rate_right_leg", "右腿肌肉比率", "%", 0));
        menu.add(new BmiFieldEntity("muscle_rate_trunk", "躯干肌肉比率", "%", 0));
        menu.add(new BmiFieldEntity("smi", "骨骼肌质量指数", "", 0, null, smiLabels));
        menu.add(new BmiFieldEntity("fat_control", "脂肪控制量", "kg", 0));
        menu.add(new BmiFieldEntity("fat_grade", "肥胖等级", "", 0, fatGrades));
        menu.add(new BmiFieldEntity("target_weight", "理想体重", "kg", 0));
        menu.add(new BmiFieldEntity("control_weight", "控制体重", "kg", 0));
        menu.add(new BmiFieldEntity("obesity", "肥胖水平", "%", 0));
        menu.add(new BmiFieldEntity("body_type", "身体类型", "", 0, bodyTypes));
        menu.add(new BmiFieldEntity("physical_age", "身体年龄", "岁", 0, null,
                ageLabels, new int[]{R.color.main, R.color.live_color_red}));
        menu.add(new BmiFieldEntity("body_health", "健康评价", "", 0, bodyHealths));
        menu.add(new BmiFieldEntity("body_score", "健康评分", "分", 0, null,
                scoreLabels, new int[]{R.color.golden_e6, R.color.golden, R.color.main, R.color.teal_700}));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<BmiStandardEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BmiItemBinding view =
                BmiItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BmiItemBinding binding = holder.binding;
        BmiFieldEntity entity = menu.get(position);
        //设置图标
        setIcon(binding.icon, entity);
        //设置名称
        binding.name.setText(entity.getName());
        //设置数值
        BmiStandardEntity standardEntity = getValue(entity.getKey());
        if (standardEntity == null) {
            binding.value.setText("--");
            binding.unit.setText(entity.getUnit());
            binding.eval.setText("");
            binding.standard.setText("");
        } else {
            // A non-empty result means the field maps its whole-number value to a text label,
            // shown at 16sp; otherwise the number itself is formatted and shown at 24sp. The int
            // cast truncates, so a value of 2.7 looks up with 2.
            String valueStr = entity.getValueCn(standardEntity.getValue().intValue());
            if (StringUtils.isEmpty(valueStr)) {
                switch (entity.getKey()) {
                    default:
                        // Every field except weight uses mFormat's single decimal. Weight keeps
                        // two decimals, so 65.456 shows 65.46.
                        valueStr = StringUtils.convertByPattern(mFormat.format(standardEntity.getValue()));
                        break;
                    case "weight":
                        valueStr = new DecimalFormat("###,###,###,##0.00").format(standardEntity.getValue());
                        break;
                }
                binding.value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            } else {
                binding.value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            binding.value.setText(valueStr);
            binding.unit.setText(entity.getUnit());
            //设置评价及颜色
            int evaLevel = getEvaLevel(standardEntity);
            if (evaLevel >= 0) {
                String evaTips = entity.getEval(evaLevel);
                int evaColor = entity.getColor(evaLevel);
                // The field's own label and colour take priority; an empty label or a colour of 0
                // falls back to the shared default for the same level.
                if (StringUtils.isEmpty(evaTips)) {
                    evaTips = getEvalType(evaLevel);
                }
                if (evaColor == 0) {
                    evaColor = getColor(evaLevel);
                }
                binding.eval.setText(evaTips);
                binding.eval.setTextColor(context.getColor(evaColor));
                //设置评价标准区间
                String standardStr = getStandardStr(standardEntity.getStandard());
                binding.standard.setText(standardStr);
            } else {
                binding.eval.setText("");
                binding.standard.setText("");
            }
        }
    }

    /**
     * Clamps to the last label for levels beyond the array. onBindViewHolder calls this only with
     * levels of 0 or more.
     */
    private String getEvalType(int level) {
        return evalType.length > level ? evalType[level] : evalType[evalType.length - 1];
    }

    /**
     * Applies the same clamping as getEvalType to the colors array.
     */
    private int getColor(int level) {
        return colors.length > level ? colors[level] : colors[colors.length - 1];
    }

    /**
     * Each bound is formatted with a copy of mFormat that rounds down, so 23.99 becomes 23.9. Each
     * result is passed through convertByPattern, and the results are joined with ~ and wrapped in
     * brackets, giving the form [x~y] for bounds 18.5 and 24. An empty list yields an empty string
     * with no brackets.
     */
    private String getStandardStr(List<Float> standard) {
        StringBuilder sr = new StringBuilder();
        DecimalFormat format = (DecimalFormat) mFormat.clone();
        format.setRoundingMode(RoundingMode.DOWN);
        for (Float aFloat : standard) {
            sr.append(StringUtils.convertByPattern(format.format(aFloat)));
            sr.append("~");
        }
        // Removes the trailing ~ left by the loop.
        if (sr.length() > 0) {
            sr.deleteCharAt(sr.length() - 1);
        }
        String srs = sr.toString();
        if (!StringUtils.isEmpty(srs)) {
            srs = String.format("[%s]", srs);
        }
        return srs;
    }

    /**
     * An icon set on the entity takes priority. Otherwise a mipmap named bmi_ plus the key is
     * looked up, and getIdentifier returns 0 when no such resource exists.
     */
    private void setIcon(ImageView icon, BmiFieldEntity entity) {
        int imageId = entity.getIcon();
        if (imageId == 0) {
            //查找匹配的图标
            imageId = context.getResources().getIdentifier(String.format("bmi_%s", entity.getKey()),
                    "mipmap", context.getPackageName());
        }
        // When neither exists, the ImageView is cleared, so a recycled row shows no other field's icon.
        if (imageId == 0) {
            // Cancelling first stops a load still pending for this recycled view from filling it
            // after it has been cleared.
            Picasso.with(context).cancelRequest(icon);
            icon.setImageDrawable(null);
            return;
        }
        Picasso.with(context).load(imageId).into(icon);
    }

    /**
     * A linear search that returns the first entity whose key matches, or null when data is null
     * or nothing matches.
     */
    private BmiStandardEntity getValue(String key) {
        if (data == null) return null;
        for (BmiStandardEntity datum : data) {
            if (key.equals(datum.getKey())) {
                return datum;
            }
        }
        return null;
    }

    /**
     * Needs at least three bounds; with bounds s0 to s4, only s1, s2 and s3 are compared. Level 3
     * needs more than four bounds and a value above s3, and level 2 needs more than three bounds
     * and a value above s2. Otherwise the level is 0 below s1 and 1 from s1 upward. With bounds
     * 10, 18.5, 24, 28, 40, a value of 26 gives 2 and a value of 15 gives 0. With only three
     * bounds the result is 0 or 1, however high the value.
     */
    private int getEvaLevel(BmiStandardEntity standard) {
        if (standard.getStandard() == null || standard.getStandard().size() < 3) {
            return -1;
        }
        if (standard.getStandard().size() > 4 && standard.getValue() > standard.getStandard().get(3))
            return 3;
        if (standard.getStandard().size() > 3 && standard.getValue() > standard.getStandard().get(2))
            return 2;
        return standard.getValue() < standard.getStandard().get(1) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        if (!isOpen) {
            return 6;
        } else {
            return menu.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private BmiItemBinding binding;

        public ViewHolder(@NonNull BmiItemBinding view) {
            super(view.getRoot());
            binding = view;
        }
    }
}
