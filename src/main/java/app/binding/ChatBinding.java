/*
 * Collects the chat screen's views into one object whose fields are set once: the message input,
 * the send control, action bar parts and two recycler views. inflate reads R.layout.activity_chat
 * and calls bind. bind looks up twelve child ids in a fixed order and builds the binding only when
 * all of them are present. If any lookup returns null, bind throws a NullPointerException whose
 * message carries that id's resource name. getRoot returns the RelativeLayout at the top of the
 * tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

public final class ChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * Typed as RelativeLayout to match the element with id btnSend; casting it to a Button would
   * fail.
   */
  @NonNull
  public final RelativeLayout btnSend;

  @NonNull
  public final EditText edMessage;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final RelativeLayout rlActionBar;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final RecyclerView rvMarquee;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtUserName;

  /**
   * Bound to the child whose id is view, not to the root, which is held separately in rootView.
   */
  @NonNull
  public final View view;

  private ChatBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bottomLayout,
      @NonNull RelativeLayout btnSend, @NonNull EditText edMessage, @NonNull ImageView imgBack,
      @NonNull ImageView imgDelete, @NonNull ImageView imgUser,
      @NonNull RelativeLayout rlActionBar, @NonNull RecyclerView rvChat,
      @NonNull RecyclerView rvMarquee, @NonNull TextView txtName, @NonNull TextView txtUserName,
      @NonNull View view) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnSend = btnSend;
    this.edMessage = edMessage;
    this.imgBack = imgBack;
    this.imgDelete = imgDelete;
    this.imgUser = imgUser;
    this.rlActionBar = rlActionBar;
    this.rvChat = rvChat;
    this.rvMarquee = rvMarquee;
    this.txtName = txtName;
    this.txtUserName = txtUserName;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBinding bind(@NonNull View view) {
    int id;
    // Each of the twelve lookups below breaks out here on null, which skips the constructor call
    // and falls through to the throw.
    missingId: {
      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(view, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnSend;
      RelativeLayout btnSend = ViewBindings.findChildViewById(view, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edMessage;
      EditText edMessage = ViewBindings.findChildViewById(view, id);
      if (edMessage == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(view, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = ViewBindings.findChildViewById(view, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgUser;
      ImageView imgUser = ViewBindings.findChildViewById(view, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.rlActionBar;
      RelativeLayout rlActionBar = ViewBindings.findChildViewById(view, id);
      if (rlActionBar == null) {
        break missingId;
      }

      id = R.id.rvChat;
      RecyclerView rvChat = ViewBindings.findChildViewById(view, id);
      if (rvChat == null) {
        break missingId;
      }

      id = R.id.rvMarquee;
      RecyclerView rvMarquee = ViewBindings.findChildViewById(view, id);
      if (rvMarquee == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(view, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      TextView txtUserName = ViewBindings.findChildViewById(view, id);
      if (txtUserName == null) {
        break missingId;
      }

      id = R.id.view;
      // Java forbids a local named like the parameter view, so this child is kept in view_.
      View view_ = ViewBindings.findChildViewById(view, id);
      if (view_ == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below the
      // view it is given.
      return new ChatBinding((RelativeLayout) view, bottomLayout, btnSend, edMessage, imgBack,
          imgDelete, imgUser, rlActionBar, rvChat, rvMarquee, txtName, txtUserName, view_);
    }
    // Example: if rvMarquee is absent, rvChat has already been found but id now holds
    // R.id.rvMarquee, so the exception names rvMarquee and the last three lookups never run.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached and added afterwards only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
