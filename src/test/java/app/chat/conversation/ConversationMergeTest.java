/*
 * Tests ConversationListFragment.mergeConversations with IM conversation objects whose fields are
 * filled by reflection. After each merge the fragment's private conversations list is read back as
 * id@timestamp strings.
 */
package app.chat.conversation;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** How the conversation list merges conversations from the IM and orders them by their last message. */
@RunWith(RobolectricTestRunner.class)
public class ConversationMergeTest {

    /**
     * Sets a field declared directly on the target's own class; a field inherited from a
     * superclass would throw NoSuchFieldException.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * Builds a conversation whose last message carries the given timestamp; a group conversation
     * also uses its id as its group id.
     */
    private static V2TIMConversation conversation(String id, int type, long time) throws Exception {
        V2TIMMessage last = new V2TIMMessage();
        set(last, "timestamp", time);
        V2TIMConversation conversation = new V2TIMConversation();
        set(conversation, "conversationID", id);
        set(conversation, "type", type);
        set(conversation, "groupID", type == V2TIMConversation.V2TIM_GROUP ? id : null);
        set(conversation, "lastMessage", last);
        return conversation;
    }

    @SuppressWarnings("unchecked")
    private static List<String> ids(ConversationListFragment fragment) throws Exception {
        Field field = ConversationListFragment.class.getDeclaredField("conversations");
        field.setAccessible(true);
        List<String> ids = new ArrayList<>();
        for (V2TIMConversation c : (List<V2TIMConversation>) field.get(fragment)) {
            ids.add(c.getConversationID() + "@" + c.getLastMessage().getTimestamp());
        }
        return ids;
    }

    @Test
    public void mergesByIdDropsGroupsNotJoinedAndSortsNewestFirst() throws Exception {
        // A plain AppCompatActivity hosts the fragment, so none of the app's own screens are
        // needed.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ConversationListFragment fragment = new ConversationListFragment();
        // commitNow attaches the fragment at once, so it has been created before the merges run.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.mergeConversations(Arrays.asList(conversation("c2c_a", V2TIMConversation.V2TIM_C2C, 100),
                conversation("c2c_b", V2TIMConversation.V2TIM_C2C, 300),
                conversation("group_x", V2TIMConversation.V2TIM_GROUP, 500)), false);
        // no joined groups: the group conversation is left out; arrival order is kept without forceUpdate
        assertEquals(Arrays.asList("c2c_a@100", "c2c_b@300"), ids(fragment));

        // a newer message in c2c_a replaces it in place, then the list is ordered by last message, newest first
        fragment.mergeConversations(Arrays.asList(conversation("c2c_a", V2TIMConversation.V2TIM_C2C, 400),
                conversation("c2c_c", V2TIMConversation.V2TIM_C2C, 200)), true);
        // c2c_a moves from 100 to 400 and goes to the front, and c2c_c at 200 lands after c2c_b at
        // 300.
        assertEquals(Arrays.asList("c2c_a@400", "c2c_b@300", "c2c_c@200"), ids(fragment));
    }
}
