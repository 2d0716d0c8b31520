/*
 * Supplies the spinner's rows from a list of users, showing each user's name in an inflated row
 * layout. The list is held by reference and is cleared and refilled by the fragment's observer, so
 * notifyDataSetChanged must follow any change to it.
 */
package app.locationevents;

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

public final class UsersSpinnerAdapter extends BaseAdapter {
    public final List<UserAndUid> users;
    public final LayoutInflater inflater;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row with no parent; convertView is not used.
        View view = this.inflater.inflate(R.layout.location_event_notification_user_spinner_box, (ViewGroup) null);
        View nameView = view.findViewById(R.id.userNameView);
        Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(R.id.userNameView)");
        ((TextView) nameView).setText((CharSequence) this.users.get(position).name);
        return view;
    }

    @Override
    public int getCount() {
        return this.users.size();
    }

    @Override
    public Object getItem(int position) {
        return this.users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell users apart and positions are used instead.
        return 0L;
    }

    public UsersSpinnerAdapter(Context context, List<UserAndUid> users) {
        this.users = users;
        this.inflater = LayoutInflater.from(context);
    }
}
