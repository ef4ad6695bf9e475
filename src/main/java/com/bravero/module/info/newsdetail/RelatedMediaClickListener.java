/*
 * Click listener bound to one RelatedMedia item. A click calls the static
 * NewsDetailActivity.openMediaPage with that item and the clicked view, so no activity reference
 * is kept.
 */
package com.bravero.module.info.newsdetail;

import android.view.View;

import com.bravero.module.info.model.RelatedMedia;

final class RelatedMediaClickListener implements View.OnClickListener
{
    private final RelatedMedia media;

    private RelatedMediaClickListener(final RelatedMedia media)
    {
        this.media = media;
    }

    public static View.OnClickListener create(final RelatedMedia media)
    {
        return new RelatedMediaClickListener(media);
    }

    @Override
    public void onClick(View v)
    {
        NewsDetailActivity.openMediaPage(media, v);
    }
}
