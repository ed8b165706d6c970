/*
 * Binds PickPreviewFragment's layout views to its package-private fields and clears them again.
 * inject looks up each id through the given ButterKnife.Finder in the source (for the fragment,
 * its inflated layout), casts the result to the field's type and assigns it, while reset sets the
 * same fields to null. The two methods must list the same fields. Every lookup is required, so a
 * layout without one of these ids stops injection with an error that names the quoted field.
 */
package fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradevex.preeboapp.R;

import view.HorizontalFlowLayout;

/**
 * Binds the views of {@link PickPreviewFragment}.
 */
public class PickPreviewFragment$$ViewInjector {

	/**
	 * Looks up the annotated views and assigns them to the target's fields.
	 * 
	 * @param target The target of the injection.
	 * @param source The source of the injection, the view or activity containing
	 *            the annotated elements.
	 */
	public static void inject(ButterKnife.Finder finder, PickPreviewFragment target, Object source) {
		// view is reused for every lookup, and each result is cast straight to the field's
		// declared type, so a layout that uses another widget class for one of these ids fails
		// with a ClassCastException at that assignment.
		View view;
		// R.id.ll1 is the flow layout that the fragment fills with one chip per tagged friend; the
		// quoted text is used only in the error message when the id is missing.
		view = finder.findRequiredView(source, R.id.ll1, "field 'horizontalFlowLayout'");
		target.horizontalFlowLayout = (HorizontalFlowLayout) view;
		view = finder.findRequiredView(source, R.id.url_loader, "field 'urlLoaderLayout'");
		target.urlLoaderLayout = (RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.url_loader_text_1, "field 'urlLoaderText1'");
		target.urlLoaderText1 = (TextView) view;
		view = finder.findRequiredView(source, R.id.url_loader_text_2, "field 'urlLoaderText2'");
		target.urlLoaderText2 = (TextView) view;
		view = finder.findRequiredView(source, R.id.url_loader_image_view_1, "field 'urlLoaderImageView'");
		target.urlLoaderImageView = (ImageView) view;		
		view = finder.findRequiredView(source, R.id.sending_text, "field 'sendingText'");
		target.sendingText = (TextView) view;
		view = finder.findRequiredView(source, R.id.edit_text_tagfriend, "field 'editTextTagFriend'");
		target.editTextTagFriend = (EditText) view;
		view = finder.findRequiredView(source, R.id.comment_text, "field 'commentText'");
		target.commentText = (EditText) view;
		view = finder.findRequiredView(source, R.id.tag_image, "field 'tagImage'");
		target.tagImage = (ImageView) view;
		view = finder.findRequiredView(source, R.id.comment_image, "field 'commentImage'");
		target.commentImage = (ImageView) view;
		view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox'");
		target.checkBox = (CheckBox) view;
		view = finder.findRequiredView(source, R.id.emotion_layout, "field 'emotionLayout'");
		target.emotionLayout = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.main_reaction, "field 'mainReaction'");
		target.mainReaction = (LinearLayout) view;	
		view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
		target.scrollView = (ScrollView) view;
		view = finder.findRequiredView(source, R.id.comment_friend_layout, "field 'commentFriendLayout'");
		target.commentFriendLayout = (RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.action_layout, "field 'actionLayout'");
		target.actionLayout = (RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.parent, "field 'parentLayout'");
		target.parentLayout = (RelativeLayout) view;
		// Ids e1 to e12 map in order to the twelve emotion fields. The fragment then adds these
		// fields to emotionButtons in its own order, so a view's e-number is not its emotion
		// number there: e1 (amazing), for instance, is sixth in that list.
		view = finder.findRequiredView(source, R.id.e1, "field 'amazing'");
		target.amazing = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.e2, "field 'cool'");
		target.cool = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.e3, "field 'lol'");
		target.lol = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.e4, "field 'wow'");
		target.wow = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.e5, "field 'crazy'");
		target.crazy = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.e6, "field 'love'");
		target.love = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.e7, "field 'cute'");
		target.cute = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.e8, "field 'unhappy'");
		target.unhappy = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.e9, "field 'opportunity'");
		target.opportunity = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.e10, "field 'discuss'");
		target.discuss = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.e11, "field 'agree'");
		target.agree = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.e12, "field 'disagree'");
		target.disagree = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.send, "field 'sendButton'");
		target.sendButton = (Button) view;
		view = finder.findRequiredView(source, R.id.facebook_isshare_text, "field 'facebookIsShareText'");
		target.facebookIsShareText = (TextView) view;		
		// Two share layouts come from different ids: the fragment shows or hides
		// facebookShareLayout, while the click handler that toggles public mode sits on
		// facebookShareLayout2.
		view = finder.findRequiredView(source, R.id.facebok_share_layout, "field 'facebookShareLayout'");
		target.facebookShareLayout = (RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.facebookShareLayout, "field 'facebookShareLayout2'");
		target.facebookShareLayout2 = (RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.more, "field 'moreButton'");
		target.moreButton = (Button) view;

	}

	/**
	 * Drops every reference that inject set without touching the views themselves, so the target
	 * no longer holds a discarded view hierarchy; any field added to inject must be nulled here
	 * too.
	 */
	public static void reset(PickPreviewFragment target) {
		
		target.horizontalFlowLayout = null;
		target.urlLoaderLayout = null;
		target.urlLoaderText1 = null;
		target.urlLoaderText2 = null;
		target.urlLoaderImageView = null;
		target.sendingText = null;
		target.editTextTagFriend = null;
		target.commentText = null;
		target.tagImage = null;
		target.commentImage = null;
		target.checkBox = null;
		target.emotionLayout = null;
		target.mainReaction = null;
		target.scrollView = null;
		target.commentFriendLayout = null;
		target.actionLayout = null;
		target.parentLayout = null;
		target.amazing = null;
		target.cool = null;
		target.lol = null;
		target.wow = null;
		target.crazy = null;
		target.love = null;
		target.cute = null;
		target.unhappy = null;
		target.opportunity = null;
		target.discuss = null;
		target.agree = null;
		target.disagree = null;		
		target.sendButton = null;		
		target.facebookIsShareText = null;
		target.facebookShareLayout = null;
		target.facebookShareLayout2 = null;
		target.moreButton = null;

	}

}
