/*
 * Runs a full-screen barcode scanner and returns the first decoded text to the activity that
 * started it. onCreate restores the flash and autofocus flags, then asks for camera permission.
 * The permission callback either builds the scanner view through init or sends the user to the
 * app's system settings, and coming back from there runs init again. onResume and onPause start
 * and stop the camera only once init has created the view. handleResult puts the text in the
 * "BRCode" extra with result code 1 and finishes.
 */
package com.torrivo.geologist.features.location.addLog

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.zxing.Result
import com.torrivo.geologist.R

import kotlinx.android.synthetic.main.activity_custom_scanner.*

import me.dm7.barcodescanner.zxing.ZXingScannerView

class CustomScannerActivity : AppCompatActivity(), ZXingScannerView.ResultHandler {

    private val FLASH_STATE = "FLASH_STATE"
    private val AUTOFOCUS_STATE = "AUTOFOCUS_STATE"
    private var mFlash: Boolean = false
    private var mAutofocus: Boolean = true
    private var resultText:String=""
    private var mScannerView: ZXingScannerView? = null

    companion object {
        /**
         * Both codes are 200: SETTINGS_CODE tags the permission request and LOCATION_REQUEST_CODE
         * the settings launch, and neither callback checks which code it got.
         */
        const val SETTINGS_CODE = 200
        const val LOCATION_REQUEST_CODE = 200
    }

    private val permissions = arrayOf(
        android.Manifest.permission.CAMERA
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_scanner)
        // The ?: fallbacks keep the field defaults on a fresh start, when savedInstanceState is
        // null; a missing autofocus key also reads as true.
        mFlash = savedInstanceState?.getBoolean(FLASH_STATE) ?: mFlash
        mAutofocus = savedInstanceState?.getBoolean(AUTOFOCUS_STATE, true) ?: mAutofocus
        ActivityCompat.requestPermissions(this, permissions, SETTINGS_CODE)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Decides from the current permission state, not from grantResults, so the request code
        // and arrays are never looked at.
        if (isCameraPermissionEnabled()) {
            init()
        } else {
            Toast.makeText(this,"You denied camera permission. You need to enable permission to you this", Toast.LENGTH_LONG).show()
            navigateToSettings()
        }
    }

    private fun init() {
        mScannerView = ZXingScannerView(this)
        content_frame.addView(mScannerView)
        // On a device without a flash, mFlash is forced to false even if a restored value was
        // true, and the torch button is disabled.
        if (!isFlashAvailable()) {
            mFlash = isFlashAvailable()
            ivFlash.setImageResource(R.drawable.ic_tourch)
            ivFlash.isEnabled = false
        }
        mScannerView?.setFlash(mFlash)
        // init always turns autofocus on; onResume then applies the mAutofocus value instead.
        mScannerView?.setAutoFocus(true)
        if (mFlash) ivFlash.setImageResource(R.drawable.ic_tourch_highlighted)
        ivFlash.setOnClickListener {
            mFlash = !mFlash
            mScannerView?.setFlash(mFlash)
            if(!mFlash) {
                ivFlash.setImageResource(R.drawable.ic_tourch)
            } else {
                ivFlash.setImageResource(R.drawable.ic_tourch_highlighted)
            }
        }

        fabClose.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Every call is null-safe because the view exists only after init; until then resuming
        // starts nothing.
        mScannerView?.setResultHandler(this)
        mScannerView?.setAspectTolerance(0.2f)
        mScannerView?.setFlash(mFlash)
        mScannerView?.setAutoFocus(mAutofocus)
        mScannerView?.startCamera()
    }

    override fun onPause() {
        super.onPause()
        mScannerView?.stopCamera()
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        state.putBoolean(FLASH_STATE, mFlash)
        state.putBoolean(AUTOFOCUS_STATE, mAutofocus)
    }

    override fun handleResult(rawResult: Result?) {
        // The preview is resumed first, so a null result leaves the scanner running; a real result
        // stops the camera and finishes.
        mScannerView?.resumeCameraPreview(this)
        rawResult ?: return
        mScannerView?.stopCamera()
        resultText = rawResult.text
        val returnIntent = Intent().putExtra("BRCode",resultText)
        // The result code is the literal 1, so callers must compare against 1 to detect a scan.
        setResult(1,returnIntent)
        finish()
    }

    private fun isFlashAvailable(): Boolean {
        return applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    private fun isCameraPermissionEnabled(): Boolean {
        return ContextCompat.checkSelfPermission(
            this, Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun navigateToSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Opens this app's own details page in system settings, where the user can grant camera
        // permission by hand.
        val uri: Uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivityForResult(intent, LOCATION_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return, whatever the request or result code, runs init again without checking
        // permission, and init adds a new scanner view to content_frame.
        init()
    }
}
