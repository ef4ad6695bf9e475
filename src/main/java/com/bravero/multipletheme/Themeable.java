/*
 * Lets a view return itself and restyle from a given theme.
 */
package com.bravero.multipletheme;

import android.content.res.Resources;
import android.view.View;

public interface Themeable {

    View getView();

    void setTheme(Resources.Theme theme);
}
