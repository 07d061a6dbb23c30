package com.bigkoo.convenientbanner.listener;

/**
 * Stand-in for the bigkoo ConvenientBanner library, which the registry doesn't serve: a tap on
 * the banner page at this data position.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
