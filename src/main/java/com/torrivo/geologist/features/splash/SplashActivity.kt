package com.torrivo.geologist.features.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torrivo.data.repos.PrefsRepo
import com.torrivo.geologist.R
import com.torrivo.geologist.features.login.LoginActivity
import com.torrivo.geologist.features.map.LocationsActivity

//the launcher: a logged-in user goes straight to the locations, anyone else to the company code and login
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val next = if (PrefsRepo(this).getLoggedInUser() != null) LocationsActivity::class.java else LoginActivity::class.java
        startActivity(Intent(this, next))
        finish()
    }
}
