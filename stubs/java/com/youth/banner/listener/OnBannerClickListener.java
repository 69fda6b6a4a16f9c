package com.youth.banner.listener;

/** Stand-in for the Banner library's click listener: gets the 1-based position of the page. */
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
