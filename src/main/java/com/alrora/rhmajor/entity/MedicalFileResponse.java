package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The paged answer of medical_file/index: {"total": N, "data": [...]}.
 */
public class MedicalFileResponse {
    private List<MedicalFileEntity> data;

    public List<MedicalFileEntity> getData() {
        return data;
    }

    public void setData(List<MedicalFileEntity> data) {
        this.data = data;
    }
}
