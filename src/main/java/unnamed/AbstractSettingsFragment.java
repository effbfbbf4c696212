/*
 * Builds a settings screen: onCreateView inflates a shell layout, pours the subclass content into
 * its scroll view, then lets subclasses wire rows through the setup helpers, each of which finds a
 * view in rootView and attaches a small listener holding this fragment. Those listeners and
 * SettingsEventSubscriber call back through rootView, reloadContent and updateStatusViews, so
 * rootView is the shared state and is valid only between onCreateView and onDestroyView. A
 * SettingsSnapshot of the text display settings taken in onCreate is compared with a fresh one on
 * each resume to detect changes made elsewhere.
 */
package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ScrollView;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.mini.R;
import com.opera.android.settings.StatusButton;

public abstract class AbstractSettingsFragment extends BaseSettingsFragment implements View.OnClickListener {
   /**
    * Set in onCreateView and nulled in onDestroyView; the listeners read it directly, so they may
    * only run while the view exists.
    */
   protected View rootView;
   private final SettingsEventSubscriber eventSubscriber = new SettingsEventSubscriber(this);
   private final ListItemBuilder viewFactory = ListItemBuilder.forLayout(StringIds.settingsLayout).withClickListener(StringIds.settingsTitle, this, true);
   private final AnimationHelper animationHelper = new AnimationHelper(true);
   /**
    * Taken once in onCreate and not replaced afterwards, so onResume always compares against the
    * state at creation.
    */
   private SettingsSnapshot settingsSnapshot;

   /**
    * Redraws the sync header from SyncManager's state: the paused indicator first, then title,
    * subtitle and avatar for the ready or not-ready case; run from setupHeader and on each
    * SyncStateEvent.
    */
   final void updateStatusViews() {
      View header = this.rootView.findViewById(ViewIds.syncHeader);
      StylingTextView titleView = (StylingTextView)header.findViewById(ViewIds.syncTitle);
      StylingTextView subtitleView = (StylingTextView)header.findViewById(ViewIds.syncSubtitle);
      AppServices.getSyncManager();
      StylingImageView avatarView = (StylingImageView)this.rootView.findViewById(ViewIds.syncAvatar);
      avatarView.setImageDrawable(new CircleIconDrawable(this.rootView.getContext()));
      this.rootView.findViewById(ViewIds.syncPausedIndicator).setVisibility(SyncManager.isSyncPaused()?View.VISIBLE:View.GONE);
      if(SyncManager.isSyncReady()) {
         titleView.setText(StringIds.syncEnabledTitle);
         titleView.setTextGravity(80);
         subtitleView.setText(SyncManager.getSyncId());
         subtitleView.setVisibility(View.VISIBLE);
         avatarView.setEnabled(true);
      } else {
         titleView.setText(StringIds.syncDisabledTitle);
         titleView.setTextGravity(Gravity.CENTER_VERTICAL);
         // The not-ready case clears and hides the subtitle so no earlier sync id stays visible.
         subtitleView.setText("");
         subtitleView.setVisibility(View.GONE);
         avatarView.setEnabled(false);
      }

   }

   /**
    * Supplied by each subclass; ThirdPartyClickListener loads whatever it returns.
    */
   protected abstract String getThirdPartyUrl();

   /**
    * Shown by setupVersionButton and split into version and build parts by
    * ReportProblemClickListener.
    */
   final String getAppVersion() {
      return AndroidEnv.getCurrentPackageInfo(getActivity()).versionName;
   }

   protected final void setupHeader() {
      View header = this.rootView.findViewById(ViewIds.syncHeader);
      header.setOnClickListener(new OpenSettingsListener(this));
      this.updateStatusViews();
   }

   /**
    * The setup helpers find their views in rootView, so they must run after onCreateView has
    * inflated the content, as from setupContent.
    */
   protected final void setupClearDataButton() {
      this.setButtonClickListener(R.id.settings_clear_browsing_data, new ClearDataClickListener(this));
   }

   protected final void setupFaqButton() {
      this.setButtonClickListener(R.id.settings_faq, new FaqClickListener(this));
   }

   protected final void setupReportProblemButton() {
      this.setButtonClickListener(R.id.settings_report_problem, new ReportProblemClickListener(this));
   }

   protected final void setupThirdPartyButton() {
      this.setButtonClickListener(R.id.settings_third_party, new ThirdPartyClickListener(this));
   }

   protected final void setupInstallationIdButton() {
      StatusButton button = (StatusButton)this.rootView.findViewById(R.id.settings_installation_id);
      // Shows the stored installation_id, which initialize fills with a generated id when empty.
      button.setStatus((CharSequence)App.getSettings().getString("installation_id"));
      button.setOnClickListener(new InstallationIdClickListener(this));
   }

   protected final void setupVersionButton() {
      StatusButton button = (StatusButton)this.rootView.findViewById(R.id.settings_version);
      button.setStatus((CharSequence)this.getAppVersion());
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Order matters: the content must be inflated before setupContent looks up its views, and
      // the subscriber is registered last so no event reaches onContentReady or updateStatusViews
      // before setup is done.
      this.rootView = this.viewFactory.inflate(inflater, container);
      ScrollView scrollView = (ScrollView)this.rootView.findViewById(ViewIds.contentScrollView);
      inflater.inflate(StringIds.settingsContent, scrollView);
      this.setupContent();
      this.onContentReady();
      EventBus.register(this.eventSubscriber);
      return this.rootView;
   }

   @Override
   public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
      Animation animation = super.onCreateAnimation(transit, enter, nextAnim);
      return this.animationHelper.createAnimation(this.getActivity(), this.rootView, animation, enter, nextAnim);
   }

   protected void setupContent() {}

   /**
    * The check box's tag holds its settings key; for example, the tag "javascript" reads the
    * default 1, so the box starts checked.
    */
   protected final void setupCheckBox(int checkBoxId) {
      CheckBox box = (CheckBox)this.rootView.findViewById(checkBoxId);
      boolean checked = App.getSettings().getBoolean(box.getTag().toString());
      box.setChecked(checked);
      box.checkedListener = new CheckBoxCallback(this);
   }

   protected final void setButtonClickListener(int viewId, View.OnClickListener listener) {
      this.rootView.findViewById(viewId).setOnClickListener(listener);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.settingsSnapshot = new SettingsSnapshot();
   }

   protected final void setupStatusButton(int buttonId) {
      StatusButton button = (StatusButton)this.rootView.findViewById(buttonId);
      this.bindStatusButton(button);
   }

   @Override
   public final void onDestroyView() {
      // Unregistering before rootView is cleared keeps event callbacks from reaching a null
      // rootView.
      EventBus.unregister(this.eventSubscriber);
      this.rootView = null;
      super.onDestroyView();
   }

   @Override
   public void onClick(View view) {
      // Only the back button reloads the content; clicks on any other view are ignored.
      if(view.getId() == Ids.back_button) {
         this.reloadContent();
      }

   }

   @Override
   public final void onResume() {
      super.onResume();
      // A fresh snapshot that differs in text size, wrap or single column view shows the toast;
      // because the stored snapshot is not updated here, the toast returns on every resume until
      // those values match the creation state again.
      SettingsSnapshot current = new SettingsSnapshot();
      if(!this.settingsSnapshot.equals(current)) {
         this.showUnavailableToast();
      }
   }

   /**
    * Hook run once after setupContent and again by SettingsEventSubscriber on every NamedKey
    * event.
    */
   protected void onContentReady() {}
}
