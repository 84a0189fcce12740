/*
 * Callback that hands the position of a clicked list row to its listener.
 */
package com.tallavik.shareapp.utill;

public interface RecycleviewItemClickListener {
    void OnRecycleviewItemClicked(int position);
}
