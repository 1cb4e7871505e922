package com.galdatec.lifepass.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder for issue 4's LoginActivity (result 120 + "ticket" after a login, 110 when left): its version wins. */
public class LoginActivity extends AppCompatActivity {
}
