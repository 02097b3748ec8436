package com.torrivo.geologist.features.login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torrivo.geologist.R

//hosts the companyCode graph: the company code, its first sync, then login
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
    }
}
