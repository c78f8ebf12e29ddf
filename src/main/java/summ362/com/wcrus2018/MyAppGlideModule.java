package summ362.com.wcrus2018;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Application Glide module; lets Glide generate the app's request and options classes.
 */
@GlideModule
public class MyAppGlideModule extends AppGlideModule {

}
