/*
 * Exposes ChannelGroupFragment's behavior unchanged through a RouterExport-annotated subclass.
 */
package com.bravero.module.info.fragment;

import com.bravero.annotation.RouterExport;

import common.utils.channelgroup.ChannelGroupFragment;

@RouterExport
public class InfoChannelGroupFragment extends ChannelGroupFragment {
}
