package com.smarttop.library.db.manager;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the smarttop address picker's region dictionary, which no registry here serves.
 * Reads the small region file shipped beside it (com/smarttop/library/db/address.txt: id, parent
 * id, name) and names regions by id; an unknown id names nothing ("").
 */
public class AddressDictManager {
    private static Map<Integer, Region> sRegions;

    public AddressDictManager(Context context) {
        load();
    }

    public String getProvince(String id) {
        return name(id);
    }

    public String getCity(String id) {
        return name(id);
    }

    public String getCounty(String id) {
        return name(id);
    }

    public String getStreet(String id) {
        return name(id);
    }

    /** The regions directly under parentId (0: the provinces), in file order. */
    public List<Region> getChildren(int parentId) {
        List<Region> list = new ArrayList<>();
        for (Region r : sRegions.values()) {
            if (r.parentId == parentId) list.add(r);
        }
        return list;
    }

    private String name(String id) {
        try {
            Region r = sRegions.get(Integer.parseInt(id));
            return r == null ? "" : r.name;
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static synchronized void load() {
        if (sRegions != null) return;
        Map<Integer, Region> map = new LinkedHashMap<>();
        try (InputStream in = AddressDictManager.class.getResourceAsStream("/com/smarttop/library/db/address.txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\t");
                Region r = new Region(Integer.parseInt(f[0]), Integer.parseInt(f[1]), f[2]);
                map.put(r.id, r);
            }
        } catch (IOException e) {
            throw new IllegalStateException("region file unreadable", e);
        }
        sRegions = map;
    }

    public static final class Region {
        public final int id;
        public final int parentId;
        public final String name;

        Region(int id, int parentId, String name) {
            this.id = id;
            this.parentId = parentId;
            this.name = name;
        }
    }
}
