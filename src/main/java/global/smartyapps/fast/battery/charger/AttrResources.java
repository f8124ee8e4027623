package global.smartyapps.fast.battery.charger;

/**
 * The attribute arrays that the ring views read, as aapt generates them from res/values/attrs.xml.
 */
final class AttrResources {

	static final class Styleable {

		static final int[] CircleProgressBar = R.styleable.CircleProgressBar;
	}
}
