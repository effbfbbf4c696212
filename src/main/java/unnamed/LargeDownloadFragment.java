package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.mini.R;

/**
 * Asks whether a large download (or one of unknown size) should go on. The answer is posted as a
 * DownloadChoiceEvent before the fragment ends.
 */
public final class LargeDownloadFragment extends BaseFragment {
    private final Download download;

    private LargeDownloadFragment(Download download) {
        super(R.string.large_download_title);
        this.download = download;
    }

    public static LargeDownloadFragment newInstance(Download download) {
        return new LargeDownloadFragment(download);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.large_download, this.contentContainer);
        this.contentContainer.findViewById(R.id.large_download_continue).setOnClickListener(this);
        this.contentContainer.findViewById(R.id.large_download_cancel).setOnClickListener(this);
        return view;
    }

    /**
     * Continue lets the download go on; Later and the title hold it paused (the session pauses an
     * accepted one, as it does a large download it does not ask about).
     */
    @Override
    public void onClick(View view) {
        boolean accepted = view.getId() != R.id.large_download_continue;
        EventBus.post(new DownloadChoiceEvent(this.download, accepted));
        super.onClick(view);
    }
}
