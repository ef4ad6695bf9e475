/*
 * Func0 over the pager adapter captured at creation: each call returns whatever
 * getNewsDetailFragment gives at that moment, so the value is looked up on demand rather than
 * stored here.
 */
package com.bravero.module.live.live_room;

final class HolderValueSupplier implements rx.functions.Func0 {
    private final LiveRoomActivity.ModulePagerAdapter holder;

    private HolderValueSupplier(LiveRoomActivity.ModulePagerAdapter modulePagerAdapter) {
        holder = modulePagerAdapter;
    }

    public static rx.functions.Func0 create(LiveRoomActivity.ModulePagerAdapter modulePagerAdapter) {
        return new HolderValueSupplier(modulePagerAdapter);
    }

    @Override
    public Object call() {
        return holder.getNewsDetailFragment();
    }
}
