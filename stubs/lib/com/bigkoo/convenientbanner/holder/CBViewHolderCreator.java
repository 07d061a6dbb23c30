package com.bigkoo.convenientbanner.holder;

/**
 * Stand-in for the bigkoo ConvenientBanner library, which the registry doesn't serve: gives a new
 * Holder for each banner page.
 */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
