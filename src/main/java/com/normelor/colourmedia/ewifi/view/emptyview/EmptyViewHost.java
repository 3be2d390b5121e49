/*
 * Lets a caller hand a host its content view and empty-state view.
 */
package com.normelor.colourmedia.ewifi.view.emptyview;

import android.view.View;

public interface EmptyViewHost {
    void attachView(View contentView);

    void setEmptyView(View emptyView);
}
