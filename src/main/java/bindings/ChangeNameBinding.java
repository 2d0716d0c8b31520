package bindings;

import android.widget.Button;

import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The views of layout change_name_fragment, looked up once by ChangeNameFragment.
 */
public final class ChangeNameBinding {
    /**
     * The layout's root is a CardView; every field is final and set once.
     */
    public final CardView root;
    public final TextInputLayout nameInputBox;
    public final Button randomNameButton;
    public final Button setNameButton;

    public ChangeNameBinding(CardView root, TextInputLayout nameInputBox, Button randomNameButton, Button setNameButton) {
        this.root = root;
        this.nameInputBox = nameInputBox;
        this.randomNameButton = randomNameButton;
        this.setNameButton = setNameButton;
    }
}
