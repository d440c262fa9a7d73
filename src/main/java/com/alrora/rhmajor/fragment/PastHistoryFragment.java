/*
 * Shows a member's past or family medical history as editable rows in a RecyclerView and converts
 * between those rows and the fields of an ArchivalEntity. With type 1 there are eight rows: six
 * free-text disease slots and two radio rows for operation and trauma. Any other type has only the
 * six disease slots, stored as family disease. initData must build the rows and adapter before
 * setData or setEdit runs, because both index into datas and call the adapter. setData splits a
 * comma-joined string across the six slots, and setEdit(false) joins them back.
 */
package com.alrora.rhmajor.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alrora.rhmajor.adapter.InputAdapter;
import com.alrora.rhmajor.databinding.FragmentArchivesBinding;
import com.alrora.rhmajor.entity.ArchivalEntity;
import com.alrora.rhmajor.entity.InputEntity;
import com.alrora.rhmajor.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PastHistoryFragment extends BaseFragment<FragmentArchivesBinding> {


    /**
     * Type 1 gives eight rows that fill disease, operation and trauma; any other value gives six
     * rows saved as family disease.
     */
    private int type = 1;
    private ArchivalEntity info;
    private ArrayList<String> value;
    /**
     * Row i holds label name[i]. setData and setEdit read rows 0–5, and rows 6–7 as well for type
     * 1.
     */
    private List<InputEntity> datas = new ArrayList<>();
    private InputAdapter adapter;
    private String[] name = {"疾病一", "疾病二", "疾病三", "疾病四", "疾病五", "疾病六", "是否有手术", "是否有外伤"};


    public PastHistoryFragment(int type) {
        this.type = type;
    }

    public static PastHistoryFragment newInstance(int type) {
        return new PastHistoryFragment(type);
    }

    @Override
    protected void initData() {
        int length = type == 1 ? 8 : 6;

        // Starting from datas.size() means that running initData again only appends missing rows
        // and never duplicates existing ones.
        for (int i = datas.size(); i < length; i++) {
            datas.add(new InputEntity(i, name[i], ""));
        }


        // Rows 6 and 7 only exist for type 1, so they are switched to radio input only there.
        if (type == 1){
            datas.get(6).setType("radio");
            datas.get(7).setType("radio");
        }




        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(linearLayoutManager);
        adapter = new InputAdapter(getActivity(), datas);
        binding.recycler.setAdapter(adapter);
    }


    /**
     * Leaving edit mode writes the first six rows back comma-joined, along with rows 6 and 7 for
     * type 1. If setData was never called, a new entity is created to hold them.
     */
    public void setEdit(boolean isEdit) {
        if (!isEdit) {
            if (info == null)
                info = new ArchivalEntity();
            value = new ArrayList<>();
            // Blank rows are kept as empty strings, so an untouched form is saved as ",,,,,", with
            // five commas between six empty values.
            for (int i = 0; i < 6; i++) {
                value.add(datas.get(i).getValue());
            }
            if (type == 1) {
                info.setDisease(String.join(",", value));
                info.setOperation(datas.get(6).getValue());
                info.setTrauma(datas.get(7).getValue());
            } else {
                info.setFamilyDisease(String.join(",", value));
            }

        }
        adapter.setEdit(isEdit);
    }


    /**
     * Needs initData to have run first, because datas must already hold at least six rows.
     */
    public void setData(ArchivalEntity info) {
        this.info = info;
        value = new ArrayList<>();
        if (type == 1) {
            if (!StringUtils.isEmpty(info.getDisease())) {
                // Example: "a,b" fills rows 0–1 and the size check below blanks rows 2–5. Parts
                // beyond the sixth are ignored, and String.split drops trailing empty parts.
                value = new ArrayList<>(Arrays.asList(info.getDisease().split(",")));
            }
            datas.get(6).setValue(info.getOperation());
            datas.get(7).setValue(info.getTrauma());
        } else {
            if (!StringUtils.isEmpty(info.getFamilyDisease())) {
                value = new ArrayList<>(Arrays.asList(info.getFamilyDisease().split(",")));
            }
        }

        for (int i = 0; i < 6; i++) {
            // Slots with no matching part are cleared, so values left over from an earlier entity
            // never survive.
            datas.get(i).setValue((value.size() > i ? value.get(i) : ""));
        }

        adapter.setDatas(datas);
    }


}
