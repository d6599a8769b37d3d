package com.example.asp_win_7.makemeoldfacereading.newphoto;

import android.app.Fragment;

/** Base of the fragments that cover the whole photo screen. */
public class LargeViewFragment extends Fragment {
}
