/*
 * Drives ChatActivity against the server's chat hub. chatWithBob signs in as anna, stores one
 * message from bob and opens the chat with bob's user JSON as the "user_object" extra. It returns
 * only once that message is shown and anna holds a hub socket, so the later server-side sends can
 * reach the screen live. The first test runs send, live receive, read marking, single delete and
 * whole-conversation delete in that order, because each step's row positions and counts build on
 * the previous one.
 */
package com.dalvetro.dashBoard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.AppTestBase;
import com.dalvetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest extends AppTestBase {

    private BackendServer.Account bob;

    /**
     * Also sets the bob field as a side effect; callers get the already loaded activity.
     */
    private ChatActivity chatWithBob() throws Exception {
        signIn("anna");
        bob = server.addAccount("bob", "bob@mail.test", "secret1");
        server.chat.send("bob", "anna", "hello");
        Intent i = new Intent(app, ChatActivity.class).putExtra("user_object", server.chat.user(bob).toString());
        ChatActivity a = open(ChatActivity.class, i);
        RecyclerView list = a.findViewById(R.id.rvChat);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // getOrDefault with an empty list covers the time before anna has any socket entry at all.
        waitFor(() -> !server.chat.sockets.getOrDefault("anna", java.util.List.of()).isEmpty());
        return a;
    }

    /**
     * Measuring and laying the list out on a 480x4000 area creates view holders for the few rows
     * these tests add; without a layout findViewHolderForAdapterPosition returns null.
     */
    private static String row(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Precondition: the step before must have shown a dialog that has a txtOk view, otherwise the
     * click target is null.
     */
    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.txtOk));
    }

    @Test
    public void historySendReceiveLiveAndDelete() throws Exception {
        ChatActivity a = chatWithBob();
        RecyclerView list = a.findViewById(R.id.rvChat);
        // Messages from the other user use txtOtherMessage, anna's own use txtMyMessage.
        assertEquals("hello", row(list, 0, R.id.txtOtherMessage));
        // send through the hub: the server stores it and echoes it to both sides
        type(a, R.id.edMessage, "hi bob");
        click(a, R.id.btnSend);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("hi bob", row(list, 1, R.id.txtMyMessage));
        // Index 1 is the message just sent, after bob's "hello" at index 0.
        assertEquals("anna", server.chat.messages.get(1).from);
        // bob answers: it arrives live and is marked read
        server.chat.send("bob", "anna", "how are you?");
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("how are you?", row(list, 2, R.id.txtOtherMessage));
        // Index 2 is bob's second message; it becomes read only because the chat is open while it
        // arrives.
        waitFor(() -> server.chat.messages.get(2).read);
        // long press on an own message deletes it
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llMessage).performLongClick();
        confirm();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Deleting "hi bob" leaves "hello" and "how are you?" on the server.
        assertEquals(2, server.chat.messages.size());
        // the whole conversation
        click(a, R.id.imgDelete);
        confirm();
        waitFor(a::isFinishing);
        assertTrue(server.chat.messages.isEmpty());
    }

    @Test
    public void messagesToYourselfOrABlockedUserAreRefused() throws Exception {
        signIn("anna");
        // anna opens a chat with her own user object.
        Intent self = new Intent(app, ChatActivity.class).putExtra("user_object", server.chat.user(server.find("anna")).toString());
        ChatActivity a = open(ChatActivity.class, self);
        type(a, R.id.edMessage, "me");
        click(a, R.id.btnSend);
        // The refusal dialog is checked right after the click, with no wait.
        assertEquals(a.getString(R.string.cant_chat), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString());
        bob = server.addAccount("bob", "bob@mail.test", "secret1");
        // The blocked map is keyed by the blocker: bob's set holds anna, so bob has blocked anna.
        server.feed.blocked.computeIfAbsent("bob", k -> new java.util.HashSet<>()).add("anna");
        ChatActivity b = open(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("user_object", server.chat.user(bob).toString()));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString().contains("blocked you"));
        type(b, R.id.edMessage, "hi");
        click(b, R.id.btnSend);
        // Sending is still refused with a toast, and nothing reaches the server.
        assertTrue(toast().contains("blocked you"));
        assertTrue(server.chat.messages.isEmpty());
    }
}
