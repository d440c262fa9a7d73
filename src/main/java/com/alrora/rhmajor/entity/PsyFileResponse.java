package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The paged answer of psy_consult/index: {"total": N, "data": [...]}.
 */
public class PsyFileResponse {
    private List<PsyFileEntity> data;

    public List<PsyFileEntity> getData() {
        return data;
    }

    public void setData(List<PsyFileEntity> data) {
        this.data = data;
    }
}
