package com.alrora.rhmajor.adapter;

import java.io.Serializable;

/**
 * Home menu entries. HomeFragment only keeps a field of this type and answers its click listener
 * (a tapped MenuEntity); nothing builds or shows the list, so only the listener is here.
 */
public class HomeMenuAdapter {

    public interface OnItemClickListener {
        void onItemClick(Serializable object);
    }
}
