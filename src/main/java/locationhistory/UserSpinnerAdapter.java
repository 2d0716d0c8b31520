/*
 * Spinner adapter listing users by name, with one row for each entry of the given list, each row
 * inflated from the user spinner layout.
 */
package locationhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.UserAndUid;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import valnotia.studios.papanam.R;

public final class UserSpinnerAdapter extends BaseAdapter {
    public final List<UserAndUid> users;
    public final LayoutInflater inflater;

    public UserSpinnerAdapter(Context context, List<UserAndUid> users) {
        this.users = users;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.users.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside the list throw IndexOutOfBoundsException from List.get.
        return this.users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call, with no parent, and convertView is not reused.
        View view = this.inflater.inflate(R.layout.location_history_user_spinner_box, null);

        View nameView = view.findViewById(R.id.userNameView);
        Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(R.id.userNameView)");

        ((TextView) nameView).setText(this.users.get(position).name);

        return view;
    }
}
