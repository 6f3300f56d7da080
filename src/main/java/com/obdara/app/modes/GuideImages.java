/*
 * Implicit XStream list: image elements sit directly inside the parent; with none, images stays
 * null.
 */
package com.obdara.app.modes;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * The guide images of config.xml's guide_images element, one image element each.
 */
public class GuideImages {

    @XStreamImplicit(itemFieldName = "image")
    public List<String> images;
}
