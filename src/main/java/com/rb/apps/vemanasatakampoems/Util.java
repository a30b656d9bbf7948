/*
 * Static state shared by the ad flow in TabActivity, the load-pending flag and the count of ads
 * shown, along with small helpers. These helpers give a random number from 0 to 99, AES encryption
 * and decryption of strings carried as Base64 text, and a picker that returns numbers from 0 to 10
 * not already in its stack.
 */
package com.rb.apps.vemanasatakampoems;

import android.util.Base64;

import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Util {
    public static final String deviceId = "0DBBCEDF96AEF1DE75BE0CF6D6E2AF08";
    /**
     * Holds the numbers getKeyNumber has returned, in a SizedStack built with a size of 5.
     */
    private static SizedStack<Integer> stack   = new SizedStack<Integer>(5);

    public  static int nclicks = 0;
    public static boolean debugMode= false;
    public static boolean iAdLoaded= false;
    public static boolean loadRequested= false;
    public static int nadsShown= 0;


    /**
     * A new Random is made on each call, and the result lies in 0 to 99.
     */
    public static int getRandom() {
        return new Random().nextInt(100);
    }



    private static String seed = "KEY_PLACEHOLDER_";
    /**
     * The key is built from the bytes of seed. Cipher "AES" leaves mode and padding to the
     * provider default, so decrypt must run with the same defaults. Any failure returns null
     * rather than throwing.
     */
    public String encrypt(String clearText) {
        String encrypedValue=null;
        try {
            SecretKey key = new  SecretKeySpec(seed.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encryptedByteValue = cipher.doFinal(clearText.getBytes("utf-8"));
            encrypedValue = Base64.encodeToString(encryptedByteValue,Base64.DEFAULT);

        } catch (Exception e) {
        }
        return encrypedValue;
    }

    /**
     * Reverses encrypt: Base64-decode, then decrypt with the same key. Bad Base64, a different key
     * or a padding error returns null.
     */
    public String decrypt(String encryptedText) {
        String decryptedValue=null;
        try{
            SecretKey key = new  SecretKeySpec(seed.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte [] encryptedTextBytes= Base64.decode(encryptedText,Base64.DEFAULT);
            byte[]  decryptedValueBytes = cipher.doFinal(encryptedTextBytes);
            decryptedValue =  new String(decryptedValueBytes,"utf-8");

        }catch (Exception e){

        }
        return decryptedValue;
    }
    //---------------Random number Genration --------------------------

    public static Integer getRand(int size){
        Random rand = new Random();
        size= 11;
        return rand.nextInt(size);
    }

    /**
     * Draws numbers until one is not in the stack (search returns -1 when absent), pushes it and
     * returns it. A number already in the stack is never returned.
     */
    public static Integer getKeyNumber(){
        boolean toReturn =false;
        Integer current = -1;
        Integer max = 11;
        while(!toReturn){
            current = getRand(max  );
            if( stack.search(current)==-1){
                stack.push(current);
                toReturn = true;
            }
        }
        return current;
    }

}
