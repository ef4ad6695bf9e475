package com.bravero.module.wemedia.wemedia_material;

import com.bravero.module.wemedia.WeMediaApi;
import com.bravero.module.wemedia.model.WemediaMaterial;

import common.utils.model.ModelBase;
import common.utils.net.ApiClientFactory;

import java.util.List;

/**
 * Loads video materials, paged as MaterialDataSource pages the images.
 */
public class VideoMaterialDataSource extends MaterialDataSource {

    public static VideoMaterialDataSource create() {
        return new VideoMaterialDataSource();
    }

    @Override
    protected rx.Observable<ModelBase<List<WemediaMaterial>>> request(int page, int pageSize) {
        return ApiClientFactory.getApiByType(8, WeMediaApi.class).getVideoMaterials(page, pageSize);
    }
}
