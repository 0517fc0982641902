package unnamed;

import com.jalnoren.learnenglish.component.service.ModuleCallBack;

/** Merged lambda of KidsGlideImageLoader; see {@link HostLambda} for how its call reaches the owner. */
public class ImageFileCheckCallBack extends HostLambda implements ModuleCallBack {
    public ImageFileCheckCallBack(Object... args) {
        super(args);
    }

    @Override
    public void onResult(Boolean isSuccess) {
        call(isSuccess);
    }
}
