package com.brimeno.explorer;

import androidx.appcompat.app.AppCompatActivity;

public class FileBrowserActivity extends AppCompatActivity {
}
