/*
 * Maps the choice picked in an AttachPopup to an action on the list item at the captured position.
 * Choice 0 calls delete, 1 calls showInputDialog and 2 calls shield, and any other value does
 * nothing.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import com.jalvazo.skateboardboy.view.AttachPopup;

class HomeNormalFragment$9 implements AttachPopup.OnClickListener {
    final int val$position;
    final HomeNormalFragment this$0;

    HomeNormalFragment$9(HomeNormalFragment homeNormalFragment, int i) {
        this.this$0 = homeNormalFragment;
        this.val$position = i;
    }

    @Override
    public void onClick(int which) {
        switch (which) {
            case 0:
                this.this$0.delete(val$position);
                return;
            case 1:
                this.this$0.showInputDialog(val$position);
                return;
            case 2:
                this.this$0.shield(val$position);
                return;
        }
    }
}
