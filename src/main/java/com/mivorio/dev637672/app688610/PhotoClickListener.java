/*
 * Callback that receives an int position when a photo is clicked.
 */
package com.mivorio.dev637672.app688610;

public interface PhotoClickListener {

    void onPhotoClick(int position);
}
