/*
 * Event wrapping a UserAsset reference, which the getter returns exactly as passed, without
 * copying.
 */
package com.belvitix.fund.eventbus;

import com.belvitix.fund.model.UserAsset;

/**
 * 理财和余额以及所有资产
 */

public class WealthEvent {

    private UserAsset mUserAsset;

    public WealthEvent(UserAsset userAsset) {
        mUserAsset = userAsset;
    }

    public UserAsset getUserAsset() {
        return mUserAsset;
    }
}
