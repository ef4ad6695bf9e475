/*
 * Stateless Rx function that casts its input to ModelBase and returns whatever the static mapModel
 * produces for it.
 */
package com.bravero.module.settings.activity;

import common.utils.model.ModelBase;

final class AccountModelMapFunction implements rx.functions.Func1 {
    private static final AccountModelMapFunction instance = new AccountModelMapFunction();

    private AccountModelMapFunction() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object model) {
        return AccountManagementActivity.mapModel((ModelBase) model);
    }
}
