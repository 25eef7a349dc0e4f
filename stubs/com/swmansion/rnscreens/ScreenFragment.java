// Stand-in for react-native-screens (com.swmansion.rnscreens, an npm package with no Maven
// artifact): the app names this class only to leave it out of page tracking.
package com.swmansion.rnscreens;

import androidx.fragment.app.Fragment;

public class ScreenFragment extends Fragment {
}
