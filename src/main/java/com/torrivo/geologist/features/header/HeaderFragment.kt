/*
 * Builds the app header, with a sync animation, a tile-download button, a profile picture and a
 * network indicator. HeaderViewModel's isSyncingDistinct and profilePic LiveData drive the Lottie
 * animation and the Glide image. The activity-scoped TileDownLoadViewModel decides whether the
 * download button is shown and starts downloads when it is tapped. A preference listener redraws
 * the download icon from the status that viewModel returns. The network receiver and the listener
 * are registered in onStart and removed in onStop, so their callbacks reach the view only while
 * the fragment is started.
 */
package com.torrivo.geologist.features.header

import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.torrivo.geologist.R
import com.torrivo.geologist.common.NetworkStateReceiver
import com.torrivo.geologist.common.base.BaseFragment
import com.torrivo.geologist.common.base.ViewModelFactory
import com.torrivo.geologist.databinding.HeaderFragmentBinding
import com.torrivo.geologist.features.tiles.TileDownLoadViewModel

class HeaderFragment : BaseFragment<HeaderViewModel, HeaderFragmentBinding>(),
                       NetworkStateReceiver.NetworkStateListener {

    override val viewModel: HeaderViewModel by viewModels { ViewModelFactory {
                                                                 HeaderViewModel(requireActivity().application)
                                                             } }
    /**
     * Scoped to the activity, so other fragments of the same activity that ask for this view model
     * get the same instance and the same isTilesApplicable and download state.
     */
    private val tileViewModel: TileDownLoadViewModel by activityViewModels { ViewModelFactory {
                                                                 TileDownLoadViewModel(requireActivity().application)
                                                             } }
    /**
     * Lazy, so requireContext runs only at first use in onStart, when the fragment is attached.
     */
    private val networkStateReceiver: NetworkStateReceiver by lazy { NetworkStateReceiver(requireContext(), this) }

    // Refreshes the download icon whenever the download status preference changes.
    private var prefListener: SharedPreferences.OnSharedPreferenceChangeListener =
            SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
                if (key == "PREF_DOWNLOAD_STATUS")
                   setDownloadIcon()
            }

    override fun onCreateDataBinding(inflater: LayoutInflater, container: ViewGroup?): HeaderFragmentBinding {
        setHasOptionsMenu(true)
        return HeaderFragmentBinding.inflate(inflater, container, false)
    }

    override fun setupObservers(): (HeaderViewModel.() -> Unit) = {
        isSyncingDistinct.observe(viewLifecycleOwner, Observer { isSyncing ->
            if (isSyncing == true) {
                // The isAnimating checks make repeated values harmless, because resume runs only
                // when stopped and pause only when running; null or false pauses.
                if(!requireView().findViewById<LottieAnimationView>(R.id.syncProgress).isAnimating)
                    requireView().findViewById<LottieAnimationView>(R.id.syncProgress).resumeAnimation()
            } else {
                if(requireView().findViewById<LottieAnimationView>(R.id.syncProgress).isAnimating)
                    requireView().findViewById<LottieAnimationView>(R.id.syncProgress).pauseAnimation()
            }
        })

        tileViewModel.isTilesApplicable.observe(viewLifecycleOwner, Observer {
            // A null value counts as not applicable and hides the button.
            requireView().findViewById<ImageView>(R.id.ivTileDownloadStatus).isVisible = it == true
        })

        profilePic.observe(viewLifecycleOwner, Observer { profilePic ->
            Glide.with(requireView().findViewById<ImageView>(R.id.ivProfilePicture))
                    .load(profilePic?.message)
                    .circleCrop()
                    .fallback(R.drawable.ic_user)
                    .placeholder(R.drawable.ic_user).into(requireView().findViewById<ImageView>(R.id.ivProfilePicture))
        })
    }

    override fun setupViews(): (HeaderFragmentBinding.() -> Unit ) = {
        ivProfilePicture.setOnClickListener {
            // If the host activity does not implement HeaderInterface, the tap does nothing.
            if (requireActivity() is HeaderInterface)
                (requireActivity() as HeaderInterface).openSettings()
        }

        ivMap.setOnClickListener {
            if (requireActivity() is HeaderInterface)
                (requireActivity() as HeaderInterface).openMap()
        }

        // shown once the geo configuration says the company has tiles, which the download reads
        ivTileDownloadStatus.isVisible = false
        ivTileDownloadStatus.setOnClickListener { tileViewModel.downloadFiles() }

        setDownloadIcon()

    }

    fun toggleProfileOption(shouldEnable: Boolean) {
        // requireView throws if the view has not been created yet or has already been destroyed.
        requireView().findViewById<ImageView>(R.id.ivProfilePicture)?.isEnabled = shouldEnable
    }

    private fun setDownloadIcon() {
        // Any other status, including null, leaves the icon and any running animation as they are.
        when (viewModel.getDownLoadStatus()) {
            "STATUS_DOWNLOADING" -> {
                requireView().findViewById<ImageView>(R.id.ivTileDownloadStatus).run {setImageResource(R.drawable.ic_downloading)
                    // Pivots at half the view's width and height, so the icon spins around its
                    // centre, taking 1000 ms per turn and repeating until clearAnimation is
                    // called.
                    val rotationAnimation =  RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                            duration = 1000
                            repeatCount = Animation.INFINITE
                        }
                 this.startAnimation(rotationAnimation)
                }

            }

            "STATUS_DOWNLOAD_STOPPED" -> {
                requireView().findViewById<ImageView>(R.id.ivTileDownloadStatus).run {
                    // Stops the spin started in the downloading branch before the icon is swapped.
                    clearAnimation()
                    setImageResource(R.drawable.ic_download)
                }
            }
            "STATUS_DOWNLOADED" -> {
                requireView().findViewById<ImageView>(R.id.ivTileDownloadStatus).run {
                    clearAnimation()
                    setImageResource(R.drawable.ic_dowbnloaded)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so network callbacks arrive only between these two
        // calls.
        networkStateReceiver.register()

        with(PreferenceManager.getDefaultSharedPreferences(requireContext())) {
            // SharedPreferences keeps listeners through weak references, so prefListener is held
            // in a field to keep it from being collected while registered.
            registerOnSharedPreferenceChangeListener(prefListener)
        }

    }

    override fun onStop() {
        super.onStop()
        networkStateReceiver.unregister()
        with(PreferenceManager.getDefaultSharedPreferences(requireContext())) {
            unregisterOnSharedPreferenceChangeListener(prefListener)
        }
    }

    override fun onNetworkLost() {
        // Disables the Wi-Fi icon, which marks it as offline.
        requireView().findViewById<ImageView>(R.id.ivWifi).isEnabled = false
    }

    override fun onNetworkConnected() {
        requireView().findViewById<ImageView>(R.id.ivWifi).isEnabled = true
    }



    /**
     * Contract the host activity implements to handle profile taps (openSettings) and map taps
     * (openMap).
     */
    interface HeaderInterface {
        fun openSettings()
        fun openMap()
    }

}
