/*
 * Reuses ProvinceAdapter entirely and only swaps in the item_district row layout through the
 * protected constructor.
 */
package com.ant.seller.area.adapter;

import android.content.Context;

import com.ant.seller.R;

/**
 * 区县列表（最后一级，点击即选定）：与省、市列表相同，只是行里没有进入下一级的箭头
 */
public class DistrictAdapter extends ProvinceAdapter {

    public DistrictAdapter(Context context) {
        super(context, R.layout.item_district);
    }
}
