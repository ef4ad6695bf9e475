package com.bravero.module.wemedia.wemedia_material;

import com.bravero.module.wemedia.WeMediaApi;
import com.bravero.module.wemedia.model.WemediaMaterial;

import common.utils.model.ModelBase;
import common.utils.net.ApiClientFactory;

import java.util.List;

/**
 * Loads video materials, paged as MaterialDataSource pages the images.
 */
public class MaterialDataSource2 extends MaterialDataSource {

    public static MaterialDataSource2 create() {
        return new MaterialDataSource2();
    }

    @Override
    protected rx.Observable<ModelBase<List<WemediaMaterial>>> request(int page, int pageSize) {
        return ApiClientFactory.getApiByType(8, WeMediaApi.class).getVideoMaterials(page, pageSize);
    }
}
