/*
 * A scrolling bomber game for a phone: the MIDlet keeps all game state in its own fields, and
 * three full-screen canvases (intro and menu, play, game over) read and change that state through
 * a back reference. A Timer runs FieldMover every 100 ms. While screen is 10 it asks the play
 * canvas to repaint, and each of those paints first advances the game one step through reletive
 * (scroll, missile, countdowns, hit tests) and then draws. Otherwise it lets Intro turn a pending
 * fire press into a screen change and repaint. Key handlers only set flags or counters that the
 * next tick acts on. The ground is one 580 by 410 tile drawn at four offsets so it wraps; targets
 * and crosses come from per-level tables with alive flags, and the high score lives as two bytes
 * in a record store.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class CarpetBombing extends MIDlet {

	Display display;
	Intro intro;
	GameCanvas gameCanvas;
	Gameover gameover;

	/**
	 * Built during field initialization with this instance; startApp schedules it once, and a
	 * TimerTask cannot be scheduled a second time, which is one reason startApp returns early when
	 * the timer already exists.
	 */
	FieldMover mover = new FieldMover(this);
	// Set by the first startApp. A resume after pauseApp finds it set and keeps the game as it was.
	Timer timer;
	
	/**
	 * Shared scratch buffer for loadSound. It must be declared above the Sound fields because
	 * field initializers run in textual order. It also caps each sound file at 200 bytes.
	 */
	byte sound_buffer[] = new byte[200];
	/**
	 * Each sound is null if its resource could not be loaded. Every play site checks the sound
	 * flag first, and before playing one sound it stops the other four.
	 */
	Sound introSound = loadSound(this, "/intro.ott", this.sound_buffer);
	Sound hitSound = loadSound(this, "/right.ott", this.sound_buffer);
	Sound missSound = loadSound(this, "/wrong.ott", this.sound_buffer);
	Sound goverSound = loadSound(this, "/over.ott", this.sound_buffer);
	Sound wwSound = loadSound(this, "/ww.ott", this.sound_buffer);
    
	private Random mRandom;
	
	/**
	 * Both canvases are built here. GameCanvas's constructor records the screen width and height
	 * that Intro, Gameover and paintbg all draw with, so it has to run before any paint.
	 */
	public CarpetBombing() {
        intro = new Intro(this);
        gameCanvas = new GameCanvas(this);
		display = Display.getDisplay(this);
	}
	/**
	 * Restores a new game: every target and cross is alive again, score is 0, level 1, three
	 * lives, the map is back at (-580,-410) and every countdown is idle. bgcnt 0 makes the next
	 * play paint reload the water image that Gameover's paint drops. It sets screen to 10, but
	 * when Gameover's key handler calls it, that handler sets screen to 2 right after.
	 */
	public void PlayAgain() {
		bgcnt = 0;
		// Row 2 of each level table is the alive flag; these loop bounds must match the table
		// widths of 8, 7, 16, 14, 20 and 18.
		for(int x=0;x<8;x++){
			level1t[2][x] = 1;
		}
		for(int x=0;x<7;x++){
			level1c[2][x] = 1;
		}
		for(int x=0;x<16;x++){
			level2t[2][x] = 1;
		}
		for(int x=0;x<14;x++){
			level2c[2][x] = 1;
		}
		for(int x=0;x<20;x++){
			level3t[2][x] = 1;
		}
		for(int x=0;x<18;x++){
			level3c[2][x] = 1;
		}
		screen = 10;
		checkPause = false;
		count = 0;
		up = 0;
		down = 0;
		fire = 0;
		selectx = 0;
		selecty = 30;
		selectno = 1;
		menuItem = 1;
		highscorecheck = true;
		highscoretext = false;
		X1 = -580;
		Y1 = -410;
		medi = 0;
		flak = 0;
		bomb = -4;
		sbomb = 0;
		gtimer = 0;
		speed = 0;
		score = 0;
		level = 1;
		life = 3;
		md = 1;
		// The missile restarts off-screen above and to the left, heading down and right (md 1).
		missx = -128;
		missy = -128;
		mfr = 0;
		level1Left = 15;
		level2Left = 30;
		level2Left = 38;
		gtimer = 0;
		rt = 0;
		lf = 0;
		levelch = 0;
	}

	/**
	 * A fresh Gameover is built on each call. Its constructor sets screen to 15, so from the next
	 * tick the timer drives Intro.scroll1 instead of the play canvas.
	 */
	public void End() {
		gameover = new Gameover(this);
		display.setCurrent(gameover);
	}

	/**
	 * Only the water image is reloaded here, since it is the one image Gameover's paint releases.
	 * A failed load leaves water null, and paintbg skips a null water image.
	 */
	public void Load () {
		try{
			water = Image.createImage("/watermass.png");
		}
		catch(Exception e){
		}
	} 
	
	public static byte[] hexToBytes(String s) {
		s = s.toUpperCase();
		byte[] b = new byte[s.length() / 2];
		int i = 0, j = 0;
		int k = s.length() / 2;
		while (k > 0) {
			if (s.charAt(i) >= '0' && s.charAt(i) <= '9') {
				b[j] = (byte)((s.charAt(i) - '0') * 16);
			} else {
				b[j] = (byte)((s.charAt(i) - 'A' + 10) * 16);
			}
            i++;
            if (s.charAt(i) >= '0' && s.charAt(i) <= '9') {
            	b[j] += s.charAt(i) - '0';
            } else {
            	b[j] += s.charAt(i) - 'A' + 10;
            }
			i++;
			j++;
			k--;
		}
		return b;
	}
	
    /**
     * Reads the resource with a single read into the shared buffer, copies exactly the bytes read
     * into a new array and builds a tone-format Sound from that copy. The copy is what lets the
     * next call reuse the buffer. An empty resource makes read return -1, so the array size is
     * negative and the catch returns null; a missing resource also ends in the catch with null.
     */
    public static Sound loadSound(MIDlet app, String url, byte buffer[]) {
        Sound sound = null;
        try {
            DataInputStream is = new DataInputStream(app.getClass().getResourceAsStream(url));
            int bytesRead = is.read(buffer);
            byte tmpBuffer[] = new byte[bytesRead];
            System.arraycopy(buffer, 0, tmpBuffer, 0, tmpBuffer.length);
            sound = new Sound(tmpBuffer, Sound.FORMAT_TONE);
            is.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return sound;
    }	

	
    /**
     * Record store name shared by HighScore and HighScoreDisplayDB.
     */
    static final String DBNAME = "Test";
    
	/**
	 * Keeps one high score as two bytes, high byte first. It returns true even when the record
	 * store throws, and the result sets highscoretext.
	 */
	public boolean HighScore (int Score) {
		
		RecordStore recordStore = null;
		byte highScoreValue[] = null;
		try {
			// open database
			recordStore = RecordStore.openRecordStore(DBNAME, true);
			// record in index 1 is our high score record
			try {
				highScoreValue = recordStore.getRecord(1);
			}
			catch(InvalidRecordIDException e) {
				// doesn't exist, set to 0
				highScoreValue = new byte[1];
				highScoreValue[0] = 0;
			}
			// close database
			recordStore.closeRecordStore();
			recordStore = null;

			// delete database
			RecordStore.deleteRecordStore(DBNAME);

			// create new database
			recordStore = RecordStore.openRecordStore(DBNAME, true);
			
			// insert new high score
			highScoreValue = new byte[2];
			// Two bytes, high byte first. A score of 550 stores 2 (550 >> 8) and 38 (550 - 512),
			// and HighScoreDisplayDB rebuilds 2 * 256 + 38 = 550.
			highScoreValue[0] = (byte) (Score >> 8);
			highScoreValue[1] = (byte) Score;
			// The store was deleted and recreated above, so this record gets ID 1 in a fresh
			// store, which is the ID HighScoreDisplayDB reads. Adding it to the old store would
			// give it the next ID instead.
			recordStore.addRecord(highScoreValue, 0, highScoreValue.length);
			// close database
			recordStore.closeRecordStore();
			

		} catch (RecordStoreException e) {
			// ignored
		}
		return true;
	}
	
	/**
	 * Returns the stored high score, or 0 when the store has no record 1 or a record store call
	 * fails. Gameover's paint uses it to decide whether to save, and the top-score menu screen
	 * calls it on every repaint.
	 */
	public int HighScoreDisplayDB () {
		
		RecordStore recordStore = null;
		byte highScoreValue[] = null;
		try {
			// open database
			recordStore = RecordStore.openRecordStore(DBNAME, true);
			
			// read to display
			try {
				highScoreValue = recordStore.getRecord(1);
					
				// close database
				recordStore.closeRecordStore();
				recordStore = null;

				// The low byte is masked so it counts as unsigned. The high byte is sign-extended,
				// so this format reads back scores up to 32767 as positive.
				return (highScoreValue[0] << 8) | (highScoreValue[1] & 0xFF);
			}
			catch(InvalidRecordIDException e) {
				// doesn't exist, set to 0
				highScoreValue = new byte[1];
				highScoreValue[0] = 0;
				// close database
				recordStore.closeRecordStore();
				
				highScoreValue = null;
				return 0;
			}

		} catch (RecordStoreException e) {
			// ignored
		}
		
		return 0;
	}
	
	/**
	 * Scores a dropped bomb on the frame its countdown reaches 1, six steps after FIRE sets it to
	 * 7. Each live target of the current level is tested at all four tile copies against a 20 by
	 * 20 window around (bx, by). For example, with bx 64 and by 40, a copy at (60,45) is hit
	 * because 54 < 60 < 74 and 30 < 45 < 50. Every target in range on that frame counts, and each
	 * adds 10.
	 */
	public void thit () {
		if(bomb == 1 && level == 1) {
			for(int i=0;i<8;i++){
				if(level1t[2][i] == 1) {
					for(int j=0; j<4; j++){
						if ((X[j] + level1t[0][i]) > (bx-10) && (X[j] + level1t[0][i]) < (bx+10) && (Y[j] + level1t[1][i]) < (by+10) && (Y[j] + level1t[1][i]) > (by-10)) {
							level1t[2][i] = 0;
							score = score + 10;
							level1Left = level1Left - 1;
							if(sound == 0) {
								introSound.stop();
								goverSound.stop();
								wwSound.stop();
								missSound.stop();
								hitSound.play(1);
							}
						}
					}
				}
			}
			// Each standing cross is tested on its own, as supphit does. A cross uses a taller
			// window, 15 pixels above to 25 below. Bombing one costs a life rather than scoring.
			for(int i=0;i<7;i++){
				if(level1c[2][i] == 1) {
					for(int j=0; j<4; j++){
						if((X[j] + level1c[0][i]) > (bx-10) && (X[j] + level1c[0][i]) < (bx+10) && (Y[j] + level1c[1][i]) < (by+25) && (Y[j] + level1c[1][i]) > (by-15)) {
							level1c[2][i] = 0;
							life = life - 1;
							level1Left =level1Left - 1;
							if(sound == 0) {
								introSound.stop();
								goverSound.stop();
								wwSound.stop();
								hitSound.stop();
								missSound.play(1);
							}
						}
					}
				}
			}
		}
		// Levels 2 and 3 repeat the same two passes over their own, larger tables, with the same
		// windows, scores and life losses.
		if(bomb == 1 && level == 2){
			for(int i=0;i<16;i++){
				if(level2t[2][i] == 1) {
					for(int j=0; j<4; j++){
						if ((X[j] + level2t[0][i]) > (bx-10) && (X[j] + level2t[0][i]) < (bx+10) && (Y[j] + level2t[1][i]) < (by+10) && (Y[j] + level2t[1][i]) > (by-10)) {
							level2t[2][i] = 0;
							score = score + 10;
							level2Left = level2Left - 1;
							if(sound == 0) {
								introSound.stop();
								goverSound.stop();
								wwSound.stop();
								missSound.stop();
								hitSound.play(1);
							}
						}
					}
				}
			}
			for(int i=0;i<14;i++){
				if(level2c[2][i] == 1) {
					for(int j=0; j<4; j++){
						if((X[j] + level2c[0][i]) > (bx-10) && (X[j] + level2c[0][i]) < (bx+10) && (Y[j] + level2c[1][i]) < (by+25) && (Y[j] + level2c[1][i]) > (by-15)) {
							level2c[2][i] = 0;
							life = life - 1;
							level2Left =level2Left - 1;
							if(sound == 0) {
								introSound.stop();
								goverSound.stop();
								wwSound.stop();
								hitSound.stop();
								missSound.play(1);
							}
						}
					}
				}
			}
		}
		if(bomb == 1 && level == 3){
			for(int i=0;i<20;i++){
				if(level3t[2][i] == 1) {
					for(int j=0; j<4; j++){
						if ((X[j] + level3t[0][i]) > (bx-10) && (X[j] + level3t[0][i]) < (bx+10) && (Y[j] + level3t[1][i]) < (by+10) && (Y[j] + level3t[1][i]) > (by-10)) {
							level3t[2][i] = 0;
							score = score + 10;
							level3Left = level3Left - 1;
							if(sound == 0) {
								introSound.stop();
								goverSound.stop();
								wwSound.stop();
								missSound.stop();
								hitSound.play(1);
							}
						}
					}
				}
			}
			for(int i=0;i<18;i++){
				if(level3c[2][i] == 1) {
					for(int j=0; j<4; j++){
						if((X[j] + level3c[0][i]) > (bx-10) && (X[j] + level3c[0][i]) < (bx+10) && (Y[j] + level3c[1][i]) < (by+25) && (Y[j] + level3c[1][i]) > (by-15)) {
							level3c[2][i] = 0;
							life = life - 1;
							level3Left=level3Left - 1;
							if(sound == 0) {
								introSound.stop();
								goverSound.stop();
								wwSound.stop();
								hitSound.stop();
								missSound.play(1);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * A supply drop is tested the same way as a bomb on a target: on the frame medi reaches 1, any
	 * live cross in a tile copy within 10 pixels of (mx, my) is cleared and adds 10 to the score.
	 * Supplies never affect targets, and a supply on a cross scores where a bomb there costs a
	 * life.
	 */
	public void supphit () {
		if(medi == 1 && level == 1){
			for(int i=0;i<7;i++){
				if(level1c[2][i] == 1) {
					for(int j=0; j<4; j++){
						if ((X[j] + level1c[0][i]) > (mx-10) && (X[j] + level1c[0][i]) < (mx+10) && (Y[j] + level1c[1][i]) < (my+10) && (Y[j] + level1c[1][i]) > (my-10)) {
							level1c[2][i] = 0;
							score = score + 10;
							level1Left = level1Left - 1;
							if(sound == 0) {
								introSound.stop();
								goverSound.stop();
								missSound.stop();
								wwSound.stop();
								hitSound.play(1);
							}
						}
					}
				}
			}
		}
		if(medi == 1 && level == 2){
			for(int i=0;i<14;i++){
				if(level2c[2][i] == 1) {
					for(int j=0; j<4; j++){
						if ((X[j] + level2c[0][i]) > (mx-10) && (X[j] + level2c[0][i]) < (mx+10) && (Y[j] + level2c[1][i]) < (my+10) && (Y[j] + level2c[1][i]) > (my-10)) {
							level2c[2][i] = 0;
							score = score + 10;
							level2Left = level2Left - 1;
							if(sound == 0) {
								introSound.stop();
								goverSound.stop();
								missSound.stop();
								wwSound.stop();
								hitSound.play(1);
							}
						}
					}
				}
			}
		}
		if(medi == 1 && level == 3){
			for(int i=0;i<18;i++){
				if(level3c[2][i] == 1) {
					for(int j=0; j<4; j++){
						if ((X[j] + level3c[0][i]) > (mx-10) && (X[j] + level3c[0][i]) < (mx+10) && (Y[j] + level3c[1][i]) < (my+10) && (Y[j] + level3c[1][i]) > (my-10)) {
							level3c[2][i] = 0;
							score = score + 10;
							level3Left=level3Left - 1;
						}
					}
				}
			}
		}
	}

	/**
	 * Decides in screen coordinates whether the missile has reached the plane. A hit costs a life,
	 * starts the big blast (sbomb 6) and sends the missile back in from the far side, heading the
	 * other way. Example at level 1: from PlayAgain's (-128,-128), six-pixel steps first give
	 * missx + 33 above 80 at step 30, at (52,52), so without flak the missile strikes. Four flak
	 * steps of +5 before then bring missy to 72, and it passes.
	 */
	public void mhit () {
		if((missx+33)>80 && missy<72 && md==1){
			sbomb = 6;
			missx=256;
			missy=-128;
			md = 2;
			life = life - 1;
			if(sound == 0) {
				introSound.stop();
				goverSound.stop();
				wwSound.stop();
				missSound.stop();
				hitSound.play(1);
			}
		}
		if(missx<80 && missy<72 && md==2){
			sbomb = 6;
			missx=-140;
			missy=-128;
			md = 1;
			life = life - 1;
			if(sound == 0) {
				introSound.stop();
				goverSound.stop();
				wwSound.stop();
				missSound.stop();
				hitSound.play(1);
			}
		}
	}

	/**
	 * Advances the game one step and runs once per play-canvas paint. It checks for game end and
	 * level change, moves the missile, steps the countdowns, scrolls the map and everything
	 * dropped on it, and rebuilds the four tile offsets. The three hit tests run last, because
	 * they need those fresh offsets.
	 */
	public void reletive() {
		// The rest of this step still runs after End. From the next tick the timer drives Intro,
		// because Gameover set screen to 15.
		if(life<=0) {
			End();
		}
		// A level change starts the Next Level pause with levelch 25. GameCanvas.paint counts it
		// down and lifts the pause about 24 paints later. The missile is parked at (-512,-512)
		// heading right.
		if(level == 1 &&  score == 100) {
			level = 2;
			levelch = 25;
			checkPause = true;
			missx = -512;
			missy = -512;
			md = 1;
		}
		if(level == 2 &&  score == 250) {
			level = 3;
			levelch = 25;
			checkPause = true;
			missx = -512;
			missy = -512;
			md = 1;
		}
		if(level == 3 &&  score == 550) {
			End();
		}
		
		// mfr alternates 0 and 1 on each step. Paint uses it to swap the missile frames and to
		// flash the warning border only on 0 steps.
		mfr = mfr + 1;
        if(mfr>1) {
        	mfr = 0;
        }
        
        // nextInt() % 37 lies in -36..36 and is 0 about once in 37 calls. From level 2 on, rn is
        // forced to 0, so the missile turns back as soon as it passes its limit.
        mRandom=new Random();
        int rn=mRandom.nextInt()%37;
        if(level>=2) {
        	rn = 0;
        }
        
		// Heading right, the missile moves 6 pixels right and 6 down per step, or 8 each way on
		// level 3. While the flak countdown is above 0, it drops 5 more pixels per step, but only
		// while missx is between -20 and 148.
		if(md == 1) {			
			missx = missx + 6;
			missy = missy + 6;
			if(level == 3) {
				missx = missx + 2;
				missy = missy + 2;
			}
 
			if(flak>0 && missx>-20 && missx<148){
				missy = missy + 5;
			}
			// Once missx reaches 512 and rn is 0, the missile re-enters from (256,-128) heading
			// left. Until both hold, it keeps flying right.
			if(missx >= 512 && rn==0) {
				missx = 256;
				missy = -128;
				md = 2;
			}
		}
		if(md == 2) {			
			missx = missx - 6;
			missy = missy + 6;
			if(level == 3) {
				missx = missx - 2;
				missy = missy + 2;
			}
			if(flak>0 && missx>-20 && missx<148){
				missy = missy + 5;
			}
			// Mirror of the right-moving case: past -384, and with rn 0, it re-enters from
			// (-140,-128) heading right.
			if(missx <= -384 && rn == 0){
				missx = -140;
				missy = -128;
				md = 1;
			}
		}
		// gtimer is 1 after the increment, so this test sets it back to 0, and each of the four
		// countdowns below steps once per call.
		gtimer = gtimer + 1;
		if (gtimer <= 30) {
			gtimer = 0;
		}
		// bomb runs from 7 down to -4. Values 6..1 show it falling, 1 is the impact frame thit
		// tests, 0..-3 show the small blast, and -4 means idle and ready for FIRE.
		if (bomb > -4 && gtimer == 0) {  
			bomb = bomb - 1;
		}
		if (sbomb >0 && gtimer == 0) {  
			sbomb = sbomb - 1;
		}
		if (medi >0 && gtimer == 0) {  
			medi = medi - 1;
		}
		if (flak >0 && gtimer == 0) {  
			flak = flak - 1;
		}
		
		// Steering shifts the map and every dropped object by the same 5 pixels. Bombs, supplies
		// and flak therefore stay over the ground they were dropped on while the plane stays
		// centred.
		if(rt == 1) {
			X1 = X1 - 5;
			bx = bx - 5;
			mx = mx - 5;
			fx = fx - 5;
		}
		if(lf == 1) {
			X1 = X1 + 5;
			bx = bx + 5;
			mx = mx + 5;
			fx = fx + 5;
		}
		
		// The map moves down 3 + speed per step and dropped objects move 10 + speed. Relative to
		// the ground, they always travel 7 pixels per step, whatever the speed.
		Y1 = Y1 + (3 + speed);
		by = by + (10 + speed);
		my = my + (10 + speed);
		fy = fy + (10 + speed);

		// Shifting by a whole tile (580 wide, 410 high) keeps X1 near -610..-30 and Y1 below -60
		// without changing the picture the four copies make together.
		if(X1 <= -610) {
			X1 = X1 + 580;
		}
		if(X1 >= -30) {
			X1 = X1 - 580;
		}

		if(Y1 >= -60) {
			Y1 = Y1 - 410;
		}

		// the map is drawn as four tiles so it wraps while scrolling
		X2 = X1 + 580;
		Y2 = Y1;
		X3 = X1;
		Y3 = Y1 + 410;
		X4 = X1 + 580;
		Y4 = Y1 + 410;

		// Copy order 0..3 is top-left, top-right, bottom-left, bottom-right; every drawing and hit
		// loop indexes X and Y with it.
		X[0] = X1;
		X[1] = X2;
		X[2] = X3;
		X[3] = X4;
		Y[0] = Y1;
		Y[1] = Y2;
		Y[2] = Y3;
		Y[3] = Y4;
	
		// thit and supphit only act on the frame their countdown equals 1; mhit checks on every
		// step.
		thit();
		supphit();
		mhit();
	}

	/**
	 * Menu-background scroll: the map drifts down 3 pixels per call, with no steering, missile or
	 * hit tests. It uses the same wrapping and tile offsets as reletive so paintbg can draw behind
	 * the menu screens.
	 */
	public void reletive2() {
		
		Y1 = Y1 + 3;

		if(X1 <= -610) {
			X1 = X1 + 580;
		}
		if(X1 >= -30) {
			X1 = X1 - 580;
		}

		if(Y1 >= -60) {
			Y1 = Y1 - 410;
		}

		X2 = X1 + 580;
		Y2 = Y1;
		X3 = X1; 
		Y3 = Y1 + 410;
		X4 = X1 + 580;
		Y4 = Y1 + 410;

		X[0] = X1;
		X[1] = X2;
		X[2] = X3;
		X[3] = X4;
		Y[0] = Y1;
		Y[1] = Y2;
		Y[2] = Y3;
		Y[3] = Y4;
	}


	/**
	 * Level 1 targets: row 0 is x and row 1 is y inside the 580 by 410 tile, and row 2 is the
	 * alive flag (1 alive, 0 destroyed). thit, the paint loops and PlayAgain all hard-code the
	 * width of 8.
	 */
	public int[][] level1t = {
			{34,149,272,253,385,480,410,420},
			{251,292,135,358,73,65,234,350},
			{1,1,1,1,1,1,1,1}};

	/**
	 * Level 1 crosses, with the same three-row layout. A bomb on a cross costs a life, and a
	 * supply on one scores.
	 */
	public int[][] level1c = {
			{132,183,300,318,465,518,296},
			{161,213,100,244,162,36,210},
			{1,1,1,1,1,1,1}};
	/**
	 * The level 2 and 3 tables follow the same layout, with 16 and 20 targets and 14 and 18
	 * crosses.
	 */
	public int[][] level2t = {
			{56,137,183,155,226,321,249,284,518,402,383,518,446,47,419,432},
			{104,161,254,363,112,126,212,361,34,106,205,294,35,310,349,114},
			{1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1}};
	
	public int[][] level2c = {
			{181,68,184,112,324,287,288,248,482,532,372,467,460,364},
			{65,218,216,350,54,105,250,325,66,113,110,160,245,302},
			{1,1,1,1,1,1,1,1,1,1,1,1,1,1}};
	
	public int[][] level3t = {
			{56,167,102,35,153,137,323,301,275,270,278,404,400,480,531,430,363,492,368,494},
			{105,156,220,279,292,360,57,124,212,284,356,108,160,84,116,207,258,259,351,360},
			{1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1}};
	
	public int[][] level3c = {
			{36,169,101,182,114,245,321,299,250,481,538,431,373,451,384,493,526,429},
			{56,131,199,292,351,109,125,212,356,66,141,113,160,207,258,288,358,351},
			{1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1}};

	/**
	 * Origins of the four tile copies, written by reletive and reletive2 and read by every drawing
	 * and hit loop. They are all zero until one of those two has run.
	 */
	public int[] X = {0,0,0,0};


	public int[] Y = {0,0,0,0};

	/**
	 * Horizontal road strips as {x, y, width, height} inside the tile; vr below holds the vertical
	 * ones. paintbg fills and outlines each one a pixel larger on every side.
	 */
	public int[][] hr = {
		{0,9,580,10},
		{21,39,250,10},
		{247,187,320,10},
		{0,388,580,10}};

	public int[][] vr = {
		{10,0,10,410},
		{88,270,10,125},
		{208,9,10,385},
		{228,200,10,194},
		{344,93,10,238},
		{562,0,10,410}};
	/**
	 * Road piece positions, row 0 x and row 1 y. paintbg draws r11 with image r4, r22 with r5, and
	 * r44 with r5 flipped horizontally.
	 */
	public int[][] r11 = {
			{0,552,0,552,334,198},
			{0,0,379,379,178,30}};
	public int[][] r22 = {
			{95,118,141,164,183},
			{235,212,189,166,147}};

	public int[][] r44 = {
			{382,405,428,451,474,497,520},
			{10,33,56,79,102,125,147}};
	/**
	 * Row 2 is passed to DirectGraphics.drawImage as the manipulation argument for image r2,
	 * turning each piece.
	 */
	public int[][] r33 = {
			{218,319,552,219,199,79,198,8},
			{209,360,178,379,379,379,8,31},
			{360,180,0,270,270,270,90,180}};

		
	/**
	 * Block layouts as x, y and rotation rows for paintbg. In blk1V, even indexes draw image blk1
	 * and odd ones blk12.
	 */
	public int[][] blk1V = {
		{173,437,160,365,365,174,292,173,242,486,40,105,140,172,290,416,105,140,172,239,241,242,506,124,455,32,59,485,274,272,482,275,484},
		{52,27,119,99,149,204,201,241,339,240,303,288,280,281,278,290,338,320,321,315,345,239,29,151,154,179,210,202,244,320,320,350,353},
		{360,360,360,360,360,360,360,360,360,360,360,360,360,360,360,360,360,360,360,360,360,360,90,90,90,90,90,90,90,90,90,90,90}};

	public int[][] blk2V = {
		{379,400,455,98,400,428,69,98,31,244,269,31,242,266,488,513,141,140},
		{64,98,120,153,155,155,172,188,211,202,201,245,280,280,279,285,234,257},
		{90,90,90,90,90,90,90,90,90,90,90,90,90,90,90,90,360,360}};

	public int[][] bblkV = {
		{30,476,477,262,291,426,264,526,238,494,122,377,56,403,55,313,520,402,430,451,385,451,311,530,224,362},
		{55,64,85,97,98,112,133,220,163,166,188,202,278,232,245,244,250,268,267,287,302,308,320,135,56,296},
		{360,360,360,360,360,360,360,360,360,360,360,360,360,360,360,360,360,360,360,360,360,360,360,360,90,90}};

	public int[][] yblkV = {
		{182,404,519,223,243,299,319,507,529,309,438,458,363,382,134,153,523,524,282,420,97,30},
		{90,70,69,105,105,118,118,107,107,157,240,240,253,254,356,355,324,352,164,201,219,277},
		{360,360,360,360,360,360,360,360,360,360,360,360,360,360,360,360,360,360,90,90,90,90}};

	/**
	 * Tree positions, x then y. Even indexes draw treei and odd ones treei2.
	 */
	public int[][] tree = {{387,421,467,490,378,422,498,148,159,380,453,454,503,539,501,515,538,363,380,396,412,477,491,534,222,240,247,235,253,270,291,305,266,140,190,190,172,147,86,73,70,68,52,67,27,186,158,126,112,97,113,126,319,339,310,317,321,312,405,468,524,374,392,409,430,445,467,520,361,387,400,85,-7,375,375},
			{22,28,26,29,34,43,48,51,54,45,62,72,70,67,90,94,88,135,134,127,134,139,150,173,133,133,132,145,148,152,145,143,166,122,123,140,157,183,229,253,307,323,340,354,306,188,218,246,260,273,270,261,213,212,264,290,344,346,202,200,210,224,221,217,223,226,221,234,236,237,286,260,-9,2,13}};
	
	public int[][] blue = {{161,161,55,40,40,55,55,173,188,226,263,278,322,223,223,326,324,470,400,522,362,362,403,417,363,383},
						{155,170,266,339,353,352,367,369,369,86,118,118,101,152,169,201,278,43,140,173,203,220,154,354,282,282}};

	/**
	 * Positions inside the tile of items drawn once per copy: image r1, the two parks and the
	 * water image.
	 */
	int r44x = 226;
	int r44y = 185;
	int park1x = 243;
	int park2x = 337;
	int park1y = 30;
	int park2y = 323;
	int wx = 28;
	int wy = 50;
	/**
	 * Countdowns: bomb 7 to -4, medi and flak 7 to 0, sbomb 6 to 0, with 0 (or -4 for bomb)
	 * meaning idle. md is the missile direction (1 right, 2 left), rt and lf are 1 while a
	 * steering key is held, and speed stays in 0..8. gamePaint counts the first two play paints.
	 */
	public int bgcnt,gamePaint, X1, Y1, X2, Y2, X3, Y3, X4, Y4, px, py, upf, rt, lf, bomb, bx, by, medi, mx, my, gtimer, speed, life, md, missx, missy, flak, fx, fy, mfr, sbomb,level1Left,level2Left,level3Left;
    /**
     * checkPause stops the game step and shows a banner. highscorecheck lets Gameover save the
     * score only once per game.
     */
    public boolean checkPause, highscorecheck = true, highscoretext = false;
	public int levelch;
	Image r1, r2, r3, r4, r5, park, water, blk1, blk12, bblk, treei2, treei, yblk, bluebk, blk2, plane1, plane2, plane3, bomb1, bomb2, bomb3, target, medical1, medical2, medical3;
	Image m11, m12, m21, m22, cross, flak1, flak2, flak3, sbomb1, sbomb2, sbomb3, sbomb4, sbomb5;
	public Image bullet, imgmenu, loading, m2w, imggameover, imgintrou, imgintrod, imgbg, bb1, bb2, bb3, bb4;
	/**
	 * screen codes: 0 splash, 1 title, 2 menu, 3 game text, 4 controls, 5 top score, 6 about, 7
	 * exit, 10 play, 15 game over. fire is a pending fire press that scroll1 consumes.
	 */
	int screen,count,introStep,selectx, selecty, selectno, up, down, right, left, fire, width, height, introcnt, game, menuItem, textPage, gameend, score, level;
	/**
	 * 0 means sound on and 1 means off; the menu's Sound item flips it.
	 */
	int sound = 0;
	/**
	 * Game-over screen shown by End. It reloads its picture on each paint and, once per game,
	 * saves the score if it beats the stored one.
	 */
	public static class Gameover extends FullCanvas {
		private final CarpetBombing app;

		/**
		 * screen 15 takes the timer off the play canvas. gameend 1 with game 0 makes the menu
		 * offer Play Again.
		 */
		public Gameover(CarpetBombing app) {
			this.app = app;
			app.screen = 15;
			app.gamePaint = 0;
			app.gameend = 1;
			app.game = 0;
		}

		/**
		 * Each repaint drops the water image, reloads the game-over picture and, with sound on,
		 * calls play on the game-over tune again.
		 */
		public void paint(Graphics g) {
			try{
				app.water = null;
				app.imggameover = Image.createImage("/gameover.png");
			}catch(Exception e){
			}
			if(app.sound == 0) {
				app.introSound.stop();
				app.hitSound.stop();
				app.wwSound.stop();
				app.missSound.stop();
				app.goverSound.play(1);
			}
			// highscorecheck goes false only after a save. When the score did not beat the stored
			// one, later paints read the store again.
			if (app.highscorecheck == true) {
				if (app.score > app.HighScoreDisplayDB()) {
					app.highscoretext = app.HighScore(app.score);
					app.highscorecheck = false;
				}
			}
			g.setColor(51,155,51);
			g.fillRect(0,0,app.width,app.height);
			g.drawImage(app.imggameover,0,0,Graphics.TOP|Graphics.LEFT);
			g.setColor(255,255,255);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));

			g.drawString("You Scored " + app.score,app.width/2,118,Graphics.HCENTER|Graphics.TOP);
		}
 
		/**
		 * FIRE runs PlayAgain before returning to the menu. The -6 key returns without it, and the
		 * menu's screen 10 branch then runs PlayAgain because gameend is still 1.
		 */
		public void keyPressed(int keyCode)
    	{

			switch (getGameAction(keyCode))
    		{
    			case Canvas.FIRE:
					app.PlayAgain();
					app.imggameover = null;
					app.screen = 2;
					app.display.setCurrent(app.intro);
					break;
				default:
					if(keyCode == -6) {
						app.imggameover = null;
						app.screen = 2;
						app.display.setCurrent(app.intro);
					}
					break;
    		}
		}
  	}
  	
	/**
	 * Play screen. Each paint is one game step followed by the drawing, and the timer requests
	 * paints through scroll.
	 */
	public static class GameCanvas extends FullCanvas  {
		private final CarpetBombing app;

		/**
		 * Stores the canvas size in app, where every screen reads it. highscorecheck starts true
		 * here and again in PlayAgain.
		 */
		public GameCanvas(CarpetBombing app) {
			this.app = app;
			app.highscorecheck = true;
			app.highscoretext = false;
			app.width = getWidth();
			app.height = getHeight();
		}

		public void paint(Graphics g) {
			// bgcnt counts play paints since PlayAgain, so Load runs only on the first one.
			app.bgcnt = app.bgcnt + 1;
			if(app.bgcnt == 1) {
				app.Load();
			}
			// levelch drops on every paint, and reaching 1 ends the Next Level pause. A pause from
			// the -7 key leaves levelch at 0 or below, so it keeps falling and the else branch
			// shows PAUSED.
			app.levelch = app.levelch - 1;
			if(app.levelch == 1) {
				app.levelch = 0;
				app.checkPause = false;	
			}
			if (app.checkPause == true) {
				g.setFont(Font.getFont(Font.FACE_SYSTEM ,Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				g.setColor(255,255,255);
				g.setColor(0,0,0);
				if (app.levelch > 0) {
					g.fillRect(0, app.height/2-5,app.width,22);
					g.setColor(255,255,255);
					g.drawString("Next Level", app.width/2,app.height/2, Graphics.HCENTER | Graphics.TOP);
				} else {
					g.setColor(0,0,0);
					g.fillRect(0,app.height/2-10,app.width,15);
					g.setColor(255,255,255);
					g.setFont(Font.getFont(Font.FACE_SYSTEM ,Font.STYLE_BOLD, Font.SIZE_SMALL));
					g.drawString("PAUSED", app.width/2,app.height/2-5, Graphics.HCENTER | Graphics.TOP);
				}
			} else {
				// game 1 makes the menu show Continue2play if the player leaves with -6.
				app.game = 1;
				DirectGraphics d = DirectUtils.getDirectGraphics(g);
				// The step must come before drawing, because paintbg and the object loops read the
				// X and Y offsets it writes.
				app.reletive();
				app.paintbg(g);

		
				// Each live target and cross is drawn at every tile copy whose position lies
				// inside -50..178 by -50..130; the other copies are skipped.
				if (app.level == 1){
					for(int i=0;i<8;i++){
						if(app.level1t[2][i] == 1) {
							for(int j=0; j<4; j++){
								if ((app.X[j] + app.level1t[0][i]) > -50 && (app.X[j] + app.level1t[0][i]) < 178 && (app.Y[j] + app.level1t[1][i]) > -50 && (app.Y[j] + app.level1t[1][i]) < 130) {
									g.drawImage(app.target, (app.X[j] + app.level1t[0][i]), (app.Y[j] + app.level1t[1][i]), Graphics.TOP | Graphics.LEFT);
								}
							}
						}
					}
					for(int i=0;i<7;i++){
						if(app.level1c[2][i] == 1) {
							for(int j=0; j<4; j++){
								if ((app.X[j] + app.level1c[0][i]) > -50 && (app.X[j] + app.level1c[0][i]) < 178 && (app.Y[j] + app.level1c[1][i]) > -50 && (app.Y[j] + app.level1c[1][i]) < 130) {
									g.drawImage(app.cross, (app.X[j] + app.level1c[0][i]), (app.Y[j] + app.level1c[1][i]), Graphics.TOP | Graphics.LEFT);
								}
							}
						}
					}
				}

				if (app.level == 2)	{
					for(int i=0;i<16;i++){
						if(app.level2t[2][i] == 1) {
							for(int j=0; j<4; j++){
								if ((app.X[j] + app.level2t[0][i]) > -50 && (app.X[j] + app.level2t[0][i]) < 178 && (app.Y[j] + app.level2t[1][i]) > -50 && (app.Y[j] + app.level2t[1][i]) < 130) {
									g.drawImage(app.target, (app.X[j] + app.level2t[0][i]), (app.Y[j] + app.level2t[1][i]), Graphics.TOP | Graphics.LEFT);
								}
							}
						}
					}
					for(int i=0;i<14;i++){
						if(app.level2c[2][i] == 1) {
							for(int j=0; j<4; j++){
								if ((app.X[j] + app.level2c[0][i]) > -50 && (app.X[j] + app.level2c[0][i]) < 178 && (app.Y[j] + app.level2c[1][i]) > -50 && (app.Y[j] + app.level2c[1][i]) < 130) {
									g.drawImage(app.cross, (app.X[j] + app.level2c[0][i]), (app.Y[j] + app.level2c[1][i]), Graphics.TOP | Graphics.LEFT);
								}
							}
						}
					}
				}
				if (app.level == 3) {
					for(int i=0;i<20;i++){
						if(app.level3t[2][i] == 1) {
							for(int j=0; j<4; j++){
								if ((app.X[j] + app.level3t[0][i]) > -50 && (app.X[j] + app.level3t[0][i]) < 178 && (app.Y[j] + app.level3t[1][i]) > -50 && (app.Y[j] + app.level3t[1][i]) < 130) {
									g.drawImage(app.target, (app.X[j] + app.level3t[0][i]), (app.Y[j] + app.level3t[1][i]), Graphics.TOP | Graphics.LEFT);
								}
							}
						}
					}
					for(int i=0;i<18;i++){
						if(app.level3c[2][i] == 1) {
							for(int j=0; j<4; j++){
								if ((app.X[j] + app.level3c[0][i]) > -50 && (app.X[j] + app.level3c[0][i]) < 178 && (app.Y[j] + app.level3c[1][i]) > -50 && (app.Y[j] + app.level3c[1][i]) < 130) {
									g.drawImage(app.cross, (app.X[j] + app.level3c[0][i]), (app.Y[j] + app.level3c[1][i]), Graphics.TOP | Graphics.LEFT);
								}
							}
						}
					}
				}
				
				// reletive has already lowered the 7 set by the key to 6, so frames show for 6
				// down to 1. Values 3..6 use image 1, 2 uses image 2 and 1 uses image 3.
				switch (app.medi)	{
				case 1 :  g.drawImage(app.medical3, app.mx, app.my, Graphics.TOP | Graphics.HCENTER);
				break;
				case 2 :  g.drawImage(app.medical2, app.mx, app.my, Graphics.TOP | Graphics.HCENTER);
				break;
				case 3 :  g.drawImage(app.medical1, app.mx, app.my, Graphics.TOP | Graphics.HCENTER);
				break;
				case 4 :  g.drawImage(app.medical1, app.mx, app.my, Graphics.TOP | Graphics.HCENTER);
				break;		   
				case 5 :  g.drawImage(app.medical1, app.mx, app.my, Graphics.TOP | Graphics.HCENTER);	
				break; 
				case 6 :  g.drawImage(app.medical1, app.mx, app.my, Graphics.TOP | Graphics.HCENTER);		
				break;
				}

				switch (app.flak)	{
				case 1 :  g.drawImage(app.flak3, app.fx, app.fy, Graphics.TOP | Graphics.HCENTER);
				break;
				case 2 :  g.drawImage(app.flak2, app.fx, app.fy, Graphics.TOP | Graphics.HCENTER);
				break;
				case 3 :  g.drawImage(app.flak1, app.fx, app.fy, Graphics.TOP | Graphics.HCENTER);
				break;
				case 4 :  g.drawImage(app.flak1, app.fx, app.fy, Graphics.TOP | Graphics.HCENTER);
				break;		   
				case 5 :  g.drawImage(app.flak1, app.fx, app.fy, Graphics.TOP | Graphics.HCENTER);	
				break; 
				case 6 :  g.drawImage(app.flak1, app.fx, app.fy, Graphics.TOP | Graphics.HCENTER);		
				break;
				}

				// Values 6..1 draw the falling bomb turned 180 degrees, 0..-3 draw the small blast
				// 20 pixels above by, and -4 draws nothing.
				switch (app.bomb)	{
				case -3 :  g.drawImage(app.sbomb4, app.bx, app.by-20, Graphics.TOP | Graphics.HCENTER);
				break;
				case -2 :  g.drawImage(app.sbomb3, app.bx, app.by-20, Graphics.TOP | Graphics.HCENTER);
				break;
				case -1 :  g.drawImage(app.sbomb2, app.bx, app.by-20, Graphics.TOP | Graphics.HCENTER);
				break;
				case 0 :  g.drawImage(app.sbomb1, app.bx, app.by-20, Graphics.TOP | Graphics.HCENTER);
				break;
				case 1 :  d.drawImage(app.bomb3, app.bx, app.by, Graphics.TOP | Graphics.HCENTER, DirectGraphics.ROTATE_180);
				break;
				case 2 :  d.drawImage(app.bomb2, app.bx, app.by, Graphics.TOP | Graphics.HCENTER, DirectGraphics.ROTATE_180);
				break;
				case 3 :  d.drawImage(app.bomb1, app.bx, app.by, Graphics.TOP | Graphics.HCENTER, DirectGraphics.ROTATE_180);
				break;
				case 4 :  d.drawImage(app.bomb1, app.bx, app.by, Graphics.TOP | Graphics.HCENTER, DirectGraphics.ROTATE_180);
				break;		   
				case 5 :  d.drawImage(app.bomb1, app.bx, app.by, Graphics.TOP | Graphics.HCENTER, DirectGraphics.ROTATE_180);		
				break; 
				case 6 :  d.drawImage(app.bomb1, app.bx, app.by, Graphics.TOP | Graphics.HCENTER, DirectGraphics.ROTATE_180);		
				break;
				}

				// The missile alternates two images on mfr, and is turned 270 degrees while it
				// heads left.
				if(app.md == 1)	{
					if (app.mfr == 1) {
						g.drawImage(app.m21, app.missx, app.missy, Graphics.TOP | Graphics.HCENTER);	
					} else {
						g.drawImage(app.m22, app.missx, app.missy, Graphics.TOP | Graphics.HCENTER);
					}
				} else if(app.md == 2)	{
					if (app.mfr == 1) {
						d.drawImage(app.m21, app.missx, app.missy, Graphics.TOP | Graphics.HCENTER, DirectGraphics.ROTATE_270);	
					} else {
						d.drawImage(app.m22, app.missx, app.missy, Graphics.TOP | Graphics.HCENTER, DirectGraphics.ROTATE_270);
					}
				}
			
				// The plane never moves on screen; FIRE, 7 and 9 drop their objects from near this
				// spot. Only its image changes with steering.
				if(app.rt == 1) {
				g.drawImage(app.plane1, app.width/2, app.height/2-30, Graphics.TOP | Graphics.HCENTER);
				} else if(app.lf == 1) {
				d.drawImage(app.plane1, app.width/2, app.height/2-30, Graphics.TOP | Graphics.HCENTER, DirectGraphics.FLIP_HORIZONTAL);
				} else {
				g.drawImage(app.plane2, app.width/2, app.height/2-30, Graphics.TOP | Graphics.HCENTER);
				}	

				// A missile hit sets sbomb to 6, which is 5 by the first draw, so bb1 to bb4 play
				// for values 5 down to 2.
				switch (app.sbomb)	{
				case 2 :  g.drawImage(app.bb4, app.width/2, 30, Graphics.TOP | Graphics.HCENTER);
				break;
				case 3 :  g.drawImage(app.bb3, app.width/2, 30, Graphics.TOP | Graphics.HCENTER);
				break;
				case 4 :  g.drawImage(app.bb2, app.width/2, 30, Graphics.TOP | Graphics.HCENTER);
				break;
				case 5 :  g.drawImage(app.bb1, app.width/2, 30, Graphics.TOP | Graphics.HCENTER);	
				break;
				}

				
				// Warning border: on every other step, a green frame and the warning sound appear
				// while a right-moving missile's missx + 10 is between -30 and 70, or a
				// left-moving one's missx is between 70 and 158.
				if((app.missx+10) > -30  && (app.missx+10) < 70 && app.mfr == 0 && app.md == 1) {
					g.setColor(0,255,0);
					for(int i = 0; i<5; i++) {
						g.drawRect(i,i,app.width-(i*2),app.height-(i*2));
					}
					app.wwSound.setGain(100);
					if(app.sound == 0) {
						app.introSound.stop();
						app.goverSound.stop();
						app.hitSound.stop();
						app.missSound.stop();
						app.wwSound.play(1);
					}
				}
				if((app.missx) > 70  && (app.missx) < 158 && app.mfr == 0 && app.md == 2) {
					g.setColor(0,255,0);
					for(int i = 0; i<5; i++) {
						g.drawRect(i,i,app.width-(i*2),app.height-(i*2));
					}
					app.wwSound.setGain(100);
					if(app.sound == 0) {
						app.introSound.stop();
						app.goverSound.stop();
						app.hitSound.stop();
						app.missSound.stop();
						app.wwSound.play(1);
					}
				}
				
				// The status bar is drawn last so that it stays on top of everything else.
				g.setColor(0,0,0);
				g.fillRect(0,0,app.width,12);
				g.setColor(0,255,0);
				g.drawRect(0,0,app.width,12);
				g.setColor(255,255,255);
				g.setFont(Font.getFont(Font.FACE_SYSTEM ,Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString("Score"+app.score, 5,2, Graphics.TOP | Graphics.LEFT);
				g.drawString("Life"+app.life, 95,2, Graphics.TOP | Graphics.LEFT);
				// gamePaint climbs to 2 after two play paints and stays there. scroll only
				// auto-pauses once it is 2, and both -6 and Gameover reset it to 0.
				if (app.gamePaint<2)
				{	app.gamePaint = app.gamePaint + 1;
					if (app.gamePaint>=2)
					{
						app.gamePaint = 2;
					}
				}
			}
			
		}

		/**
		 * Input is ignored while paused, apart from -7, which toggles the pause.
		 */
		public void keyPressed(int keyCode) {
			switch (getGameAction(keyCode)) {
				case Canvas.RIGHT:
					if (app.checkPause == false) {
						app.rt = 1;
					}
					break;
				case Canvas.LEFT:
					if (app.checkPause == false) {
						app.lf = 1;
					}
					break;
				case Canvas.UP:
					if (app.checkPause == false) {
						app.upf = 1;
						// speed stays in 0..8, so the map scrolls 3 to 11 pixels per step.
						app.speed = app.speed + 1;
						if (app.speed > 8) {app.speed = 8;}
					}
					break;
				case Canvas.DOWN:					
					if (app.checkPause == false) {
						app.speed = app.speed - 1;					
						if (app.speed < 0) {app.speed = 0;}
					}
					break;
				case Canvas.FIRE:
					if (app.checkPause == false) {
						// Only one bomb at a time: FIRE works only after the previous bomb has
						// counted all the way down to -4.
						if (app.bomb == -4) {
						app.bomb = 7;
						app.bx = app.width/2;
						app.by = app.height/2-30;
						}
					}
					break;
				default:
					// -6 goes to the menu without resetting anything, so the menu can offer to
					// continue this game.
					if (keyCode == -6 && app.checkPause == false) {
						app.gamePaint = 0;
						app.screen = 2;
						app.display.setCurrent(app.intro);
					}
					if (keyCode == -7) {
						app.checkPause = !app.checkPause;
					}
					if (keyCode == KEY_NUM7 && app.checkPause == false) {
						// Supplies and flak each wait for their own countdown to reach 0 before
						// they can be used again.
						if(app.medi == 0) {
							app.medi = 7;
							app.mx = app.width/2;
							app.my = app.height/2-30;
						}
					}	
					if (keyCode == KEY_NUM9 && app.checkPause == false) {
						if(app.flak == 0) {
							app.flak = 7;
							app.fx = app.width/2;
							app.fy = app.height/2-20;
						}
					}	
					break;
			}
		}

		public void keyReleased(int keyCode)
		{
			switch (getGameAction(keyCode))
			{
				// A release counts during a pause too, so a key let go then stops steering.
				case Canvas.RIGHT:
					app.rt = 0;
					break;
				case Canvas.LEFT:
					app.lf = 0;
					break;
				case Canvas.UP:
					app.upf = 0;
					break;
				default:
			}
		}

		/**
		 * Runs on the timer thread each tick while screen is 10. Once play has painted twice, a
		 * canvas that is no longer shown pauses the game instead of repainting. Otherwise it
		 * requests a paint, and that paint runs the next step; the gamePaint test keeps a canvas
		 * that was just made current, and is not yet shown, from pausing at once.
		 */
		public void scroll() {
			if (isShown() == false && app.gamePaint == 2) {
		        app.checkPause = true;
			} else {
	    		repaint();
			}
		}
	}

	/**
	 * Timer task started by startApp every 100 ms. screen 10 means the play canvas, and any other
	 * value means the intro canvas.
	 */
	static class FieldMover extends TimerTask {
		private final CarpetBombing app;

		FieldMover(CarpetBombing app) {
			this.app = app;
		}

		public void run () {
			if(app.screen == 10) {
				app.gameCanvas.scroll();
			} else {
				app.intro.scroll1();
			}
		}
	}

	/**
	 * Splash, title, menu and text screens, chosen by app.screen on each paint. scroll1 turns a
	 * pending fire press into a screen change before each repaint.
	 */
	public static class Intro extends FullCanvas  {
		private final CarpetBombing app;

		public Intro(CarpetBombing app) {
			this.app = app;
		}

		public void paint(Graphics g) {

		DirectGraphics d = DirectUtils.getDirectGraphics(g);

		// count only matters on the splash: the bar grows 5 pixels per paint and fills the
		// 105-pixel outline at count 21, the paint that moves on to screen 1.
		app.count = app.count + 1;
		
		if(app.screen == 0) {
			g.setColor(255,0,0);
			g.fillRect(0,0,app.width, app.height);
			g.setColor(0,0,0);
			g.fillRect(12,118,app.count*5,5);
			g.setColor(255,180,0);
			g.drawRect(12,118,105,5);
			g.setColor(0xFFFFFF);
			g.setFont(Font.getFont(Font.FACE_SYSTEM ,Font.STYLE_BOLD, Font.SIZE_SMALL));
			g.drawString("Brought to you by",app.width/2,30,Graphics.HCENTER|Graphics.TOP);
			g.drawString("Acme Games",app.width/2,45,Graphics.HCENTER|Graphics.TOP);
				if(app.count > 20) {
					app.screen = 1;
					app.count = 0;
					app.introStep = 0;
					app.introSound.play(1);
				}
			} else if(app.screen == 1) {
				// introcnt runs from 1 to 11 and then wraps. The images load on 1 if they are
				// still null, and the arrow is hidden at 5 and 10, so it blinks.
				app.introcnt = app.introcnt + 1;
				if(app.introcnt == 1) {
					try {
						if(app.imgintrou == null) {
							app.imgintrou = Image.createImage("/intro1.png");
						}
						if(app.imgintrod == null) {
							app.imgintrod = Image.createImage("/intro2.png");
						}

					}
					catch(Exception e) {
					}
				}

				g.setColor(0,0,0);
				g.fillRect(0,0,app.width,app.height);
				g.drawImage(app.imgintrou, 0,0,Graphics.TOP|Graphics.LEFT);
				g.drawImage(app.imgintrod, 0,70,Graphics.TOP|Graphics.LEFT);
				if(app.introcnt%5 != 0) {
					d.fillTriangle(10,125,5,115,15,115,0xFFFF0000);
				}
				if(app.introcnt > 10) {
					app.introcnt = 0;
				}
				
				// introStep 5 lets scroll1 treat any fire press here as the way into the menu.
				app.introStep = 5;
			} else if(app.screen == 2) {
				// Entering the menu resets text paging and drops the title images; the map drifts
				// behind the menu through reletive2.
				app.textPage = 0;
				app.imgintrou = null;
				app.imgintrod = null;
				app.reletive2();
				app.paintbg(g);
				g.drawImage(app.imgmenu,0,0,Graphics.TOP|Graphics.LEFT);
				// The bullet follows selecty, which is 30 plus 12 per item: item 3 puts it at 58,
				// next to that item's text at 59.
				g.drawImage(app.bullet, 10, app.selecty+4,Graphics.TOP|Graphics.LEFT);
				g.setFont(Font.getFont(Font.FACE_SYSTEM ,Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.setColor(0,255,0);
				g.drawString("© Acme Games",app.width/2,118,Graphics.HCENTER|Graphics.TOP);
				g.setColor(0); 
				g.setFont(Font.getFont(Font.FACE_SYSTEM ,Font.STYLE_BOLD, Font.SIZE_SMALL));
				// The first line reads Continue2play while a game is under way (game 1). Otherwise
				// it reads Play Again after a game over and Start2play before the first game.
				if(app.gameend == 1) {
					if(app.game == 1) {
						if(app.menuItem == 1) {
							g.setColor(0,255,0);
						} else {
							g.setColor(0,0,0);
						}
					g.drawString("Continue2play", 30, 35, Graphics.TOP | Graphics.LEFT);
					} else {
						if(app.menuItem == 1) {
							g.setColor(0,255,0);
						} else {
							g.setColor(0,0,0);
						}
					g.drawString("Play Again", 30, 35, Graphics.TOP | Graphics.LEFT);
					}
				}
				if(app.gameend != 1) {
					if(app.game == 1) {
						if(app.menuItem == 1) {
							g.setColor(0,255,0);
						} else {
							g.setColor(0,0,0);
						}
					g.drawString("Continue2play", 30, 35, Graphics.TOP | Graphics.LEFT);
					} else {
						if(app.menuItem == 1) {
							g.setColor(0,255,0);
						} else {
							g.setColor(0,0,0);
						}
					g.drawString("Start2play", 30, 35, Graphics.TOP | Graphics.LEFT);
					}
				}
				if(app.menuItem == 2) {
					g.setColor(0,255,0);
					g.drawString("Game2play", 30, 47, Graphics.TOP | Graphics.LEFT);
				} else {
					g.setColor(0,0,0);
					g.drawString("Game2play", 30, 47, Graphics.TOP | Graphics.LEFT);
				}
				if(app.menuItem == 3) {
					g.setColor(0,255,0);
					g.drawString("How2play", 30, 59, Graphics.TOP | Graphics.LEFT);
				} else {
					g.setColor(0,0,0);
					g.drawString("How2play", 30, 59, Graphics.TOP | Graphics.LEFT);
				}
				if(app.menuItem == 4) {
					g.setColor(0,255,0);
					if(app.sound == 0) {
						g.drawString("Sound(on)", 30, 71, Graphics.TOP | Graphics.LEFT);
					} else {
						g.drawString("Sound(off)", 30, 71, Graphics.TOP | Graphics.LEFT);
					}
				} else {
					g.setColor(0,0,0);
					if(app.sound == 0) {
						g.drawString("Sound(on)", 30, 71, Graphics.TOP | Graphics.LEFT);
					} else {
						g.drawString("Sound(off)", 30, 71, Graphics.TOP | Graphics.LEFT);
					}
				}
				if(app.menuItem == 5) {
					g.setColor(0,255,0);
					g.drawString("Top Score", 30, 83, Graphics.TOP | Graphics.LEFT);
				} else {
					g.setColor(0,0,0);
					g.drawString("Top Score", 30, 83, Graphics.TOP | Graphics.LEFT);
				}
				if(app.menuItem == 6) {
					g.setColor(0,255,0);
					g.drawString("About", 30, 95, Graphics.TOP | Graphics.LEFT);
				} else {
					g.setColor(0,0,0);
					g.drawString("About", 30, 95, Graphics.TOP | Graphics.LEFT);
				}
				if(app.menuItem == 7) {
					g.setColor(0,255,0);
					g.drawString("Exit", 30, 107, Graphics.TOP | Graphics.LEFT);
				} else {
					g.setColor(0,0,0);
					g.drawString("Exit", 30, 107, Graphics.TOP | Graphics.LEFT);
				}
			} else if(app.screen == 3) {
				app.reletive2();
				app.paintbg(g);
				g.drawImage(app.imgmenu,0,0,Graphics.TOP|Graphics.LEFT);
				g.setColor(0,255,0);
				g.setFont(Font.getFont(Font.FACE_SYSTEM ,Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString("© Acme Games",app.width/2,118,Graphics.HCENTER|Graphics.TOP);
				g.setColor(255,255,255); 
				g.setFont(Font.getFont(Font.FACE_SYSTEM ,Font.STYLE_BOLD, Font.SIZE_SMALL));
				// textPage 0 and 1 are the two pages, switched with UP and DOWN. The red triangle
				// points toward the other page.
				if(app.textPage == 0) {
				g.drawString("Game2play ", getWidth()/2, 35, Graphics.HCENTER | Graphics.TOP); 
				g.setFont(Font.getFont(Font.FACE_SYSTEM ,Font.STYLE_PLAIN, Font.SIZE_SMALL));
				g.drawString("You are a bomber pilot ", 5, 50, Graphics.TOP | Graphics.LEFT); 
				g.drawString("flying over enemy ", 5, 60, Graphics.TOP | Graphics.LEFT); 
				g.drawString("territory. Bomb enemy ", 5, 70, Graphics.TOP | Graphics.LEFT); 
				g.drawString("structures marked with ", 5, 80, Graphics.TOP | Graphics.LEFT); 
				g.drawString("an 'X'. Provide ", 5, 90, Graphics.TOP | Graphics.LEFT); 

				d.fillTriangle(app.width/2, 114+1, app.width/2-4, 110, app.width/2+4, 110, 0xFFFF0000);
				} else if(app.textPage == 1) {
				d.fillTriangle(app.width/2, 32, app.width/2-4, 32+5, app.width/2+4, 32+5, 0xFFFF0000);
				g.drawString("supplies to hospitals ", 5, 40, Graphics.TOP | Graphics.LEFT); 
				g.drawString("and relief centres ", 5, 50, Graphics.TOP | Graphics.LEFT); 
				g.drawString("marked with a '+'. ", 5, 60, Graphics.TOP | Graphics.LEFT); 
				g.drawString("Avoid missiles and ", 5, 70, Graphics.TOP | Graphics.LEFT); 
				g.drawString("fight for glory!", 5, 80, Graphics.TOP | Graphics.LEFT); 
				}
			} else if(app.screen == 4) {
				app.reletive2();
				app.paintbg(g);
				g.drawImage(app.imgmenu,0,0,Graphics.TOP|Graphics.LEFT);
				g.setColor(0,255,0);
				g.setFont(Font.getFont(Font.FACE_SYSTEM ,Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString("© Acme Games",app.width/2,118,Graphics.HCENTER|Graphics.TOP);

				if(app.textPage == 0) {
				g.setColor(255,255,255); 
				g.setFont(Font.getFont(Font.FACE_SYSTEM ,Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString("How2play", getWidth()/2, 35, Graphics.HCENTER | Graphics.TOP); 
				g.setFont(Font.getFont(Font.FACE_SYSTEM ,Font.STYLE_PLAIN, Font.SIZE_SMALL));
				g.drawString("RIGHT or 6 for Right.", 5, 50, Graphics.TOP | Graphics.LEFT); 
				g.drawString("LEFT  or 4 for Left.", 5, 60, Graphics.TOP | Graphics.LEFT); 
				g.drawString("UP or 2 to Fly Faster.", 5, 70, Graphics.TOP | Graphics.LEFT); 
				g.drawString("DOWN or 8 to Fly Slower.", 5, 80, Graphics.TOP | Graphics.LEFT); 
				g.drawString("5 for Bombs.", 5, 90, Graphics.TOP | Graphics.LEFT); 
				g.drawString("7 for Supplies.", 5, 100, Graphics.TOP | Graphics.LEFT); 
				d.fillTriangle(app.width/2, 114+1, app.width/2-4, 110, app.width/2+4, 110, 0xFFFF0000);
				}
				if(app.textPage == 1) {
				g.setColor(255,255,255); 
				d.fillTriangle(app.width/2, 32, app.width/2-4, 32+5, app.width/2+4, 32+5, 0xFFFF0000);
				g.drawString("9 for Flak.", 5, 50, Graphics.TOP | Graphics.LEFT); 
				g.drawString("Remember, you lose a ", 5, 60, Graphics.TOP | Graphics.LEFT); 
				g.drawString("life for bombing  ", 5, 70, Graphics.TOP | Graphics.LEFT); 
				g.drawString("hospitals. Avoid  ", 5, 80, Graphics.TOP | Graphics.LEFT); 
				g.drawString("missiles by shooting ", 5, 90, Graphics.TOP | Graphics.LEFT); 
				g.drawString("flak. ", 5, 100, Graphics.TOP | Graphics.LEFT); 
				}
			} else if(app.screen == 5) {
				app.reletive2();
				app.paintbg(g);
				g.setColor(255,255,255); 
				g.drawImage(app.imgmenu,0,0,Graphics.TOP|Graphics.LEFT);
				g.setColor(0,255,0);
				g.setFont(Font.getFont(Font.FACE_SYSTEM ,Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString("© Acme Games",app.width/2,118,Graphics.HCENTER|Graphics.TOP);
				g.setColor(255,255,255); 
				g.setFont(Font.getFont(Font.FACE_SYSTEM ,Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString("You Scored:", getWidth()/2, 50, Graphics.HCENTER | Graphics.TOP); 
				// The record store is opened and read again on every repaint of this screen.
				g.drawString(app.HighScoreDisplayDB() + " Points", getWidth()/2, 65, Graphics.HCENTER | Graphics.TOP); 
			} else if(app.screen == 6) {
				app.reletive2();
				app.paintbg(g);
				g.setColor(0,255,0);
				g.drawImage(app.imgmenu,0,0,Graphics.TOP|Graphics.LEFT);
				g.setFont(Font.getFont(Font.FACE_SYSTEM ,Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString("© Acme Games",app.width/2,118,Graphics.HCENTER|Graphics.TOP);
				g.setColor(255,255,255); 
				g.setFont(Font.getFont(Font.FACE_SYSTEM ,Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString("About", app.width/2, 35, Graphics.HCENTER | Graphics.TOP); 
				g.drawString("Copyright © Acme Games ", 3, 47, Graphics.TOP | Graphics.LEFT); 
				g.drawString("Ltd. For any enquiries, ", 3, 57, Graphics.TOP | Graphics.LEFT); 
				g.drawString("send an email to ", 3, 67, Graphics.TOP | Graphics.LEFT); 
				g.drawString("support@acmegames.example", 3, 77, Graphics.TOP | Graphics.LEFT); 
				g.drawString("Visit us at", 3, 87, Graphics.TOP | Graphics.LEFT); 
				g.drawString("www.acmegames.example", 3, 97, Graphics.TOP | Graphics.LEFT); 
			} else if(app.screen == 7) {
				// Exit: destroyApp cancels the timer before the MIDlet tells the platform it has
				// finished.
				app.destroyApp(false);
				app.notifyDestroyed();
			} else if(app.screen == 10) {
				// Starts or resumes play. After a game over, PlayAgain resets the state first. The
				// play canvas then takes the display, and because screen is 10, the timer drives
				// it from now on.
				app.gamePaint = 0;
				if(app.gameend == 1) {
					app.PlayAgain();
					app.gameend = 0;
				}
				app.display.setCurrent(app.gameCanvas);
			} 
		}   

		/**
		 * Consumes the fire flag, one transition per tick. From the title (introStep 5) it opens
		 * the menu. On the menu it opens the chosen item, and on that item's own screen the same
		 * press returns to the menu, because menuItem still names that item. Item 4 flips the
		 * sound flag, and item 7 sets screen 7, which the next paint turns into exit.
		 */
		public void scroll1() {
			if(app.fire == 1 && app.introStep == 5) {
				app.fire = 0;
				app.screen = 2;
				app.introStep = 0;
			} else if(app.fire == 1 && app.screen == 2&& app.menuItem==1) {
				app.screen = 10;
				app.fire = 0;
			} else if(app.fire == 1 && app.screen == 2&& app.menuItem==2) {
				app.screen = 3;
				app.fire = 0;
			} else if(app.fire == 1 && app.screen == 3&& app.menuItem==2) {
				app.screen = 2;
				app.fire = 0;
			} else if(app.fire == 1 && app.screen == 2&& app.menuItem==3) {
				app.screen = 4;
				app.fire = 0;
			} else if(app.fire == 1 && app.screen == 4&& app.menuItem==3) {
				app.screen = 2;
				app.fire = 0;
			} else if(app.fire == 1 && app.screen == 2&& app.menuItem==4 && app.sound == 0) {
				app.sound = 1;
				app.fire = 0;
			} else if(app.fire == 1 && app.screen == 2&& app.menuItem==4 && app.sound == 1) {
				app.sound = 0;
				app.fire = 0;
			} else if(app.fire == 1 && app.screen == 2&& app.menuItem==5) {
				app.screen = 5;
				app.fire = 0;
			} else if(app.fire == 1 && app.screen == 5&& app.menuItem==5) {
				app.screen = 2;
				app.fire = 0;
			} else if(app.fire == 1 && app.screen == 2&& app.menuItem==6) {
				app.screen = 6;
				app.fire = 0;
			} else if(app.fire == 1 && app.screen == 6&& app.menuItem==6) {
				app.screen = 2;
				app.fire = 0;
			} else if(app.fire == 1 && app.screen == 2&& app.menuItem==7) {
				app.screen = 7;
			} 
    		repaint();
		}

		/**
		 * FIRE and the -6 key only set the fire flag, which scroll1 acts on at the next tick. UP
		 * and DOWN move the menu cursor, wrapping between items 1 and 7, or page the two text
		 * screens.
		 */
		public void keyPressed(int keyCode) {
			switch (getGameAction(keyCode)) {
				case Canvas.FIRE:
					if (app.fire == 0) {
						app.fire = 1;
					}
					break;
				case Canvas.UP:
					if(app.screen==2) {
					if (app.selectno>1){
						app.selectno = app.selectno - 1;
						app.selecty = app.selecty - 12;
					}
					if (app.selectno <=1) {
						app.selectno = 1; 
					}
					app.menuItem--;
					// Moving up from item 1 wraps to item 7, with the cursor at 102 (30 + 6 * 12).
					if(app.menuItem<1) {
						app.fire = 0;
						app.selecty = 102;
						app.selectno = 7;
						app.menuItem = 7;
					}
				}				
				if (app.screen==3||app.screen==4) {
					app.textPage = app.textPage - 1;
					if (app.textPage <= 0) {
						app.textPage = 0;
					}
				}
					break;
				case Canvas.DOWN:
					if(app.screen==2) {
				    if (app.selectno<=6) {
						app.selectno = app.selectno + 1; 
						app.selecty = app.selecty + 12;
					}
				    app.menuItem++;
					if(app.menuItem>7) {
						app.fire = 0;
						app.selecty = 30;
						app.selectno = 1;
						app.menuItem = 1;
					}
				}				
				if (app.screen==3||app.screen==4) {
					app.textPage = app.textPage + 1;
					if (app.textPage >= 1) {
						app.textPage = 1;
					}
				}
					break;
				default:
					if(keyCode == -6 && app.fire == 0) {
						app.fire = 1;
					}
					break;
			}
		}
	}

	/**
	 * Draws the ground in layers: base colour, road fills, road edges, then images from the
	 * position tables. Each table item is tried at all four tile copies and drawn only when its
	 * top-left falls in the culling window, which is wider for the parks and the water. The menu
	 * screens and the play canvas both use it.
	 */
	public void paintbg(Graphics g){
		DirectGraphics d = DirectUtils.getDirectGraphics(g);
		g.setColor(0x76, 0x78, 0x47);
		g.fillRect(0, 0, width, height);
		g.setColor(70,90,107);
		for (int i=0;i<6;i++){
			for(int j=0; j<4; j++){
				// Fills are one pixel larger on each side. The lines at x - 1 and x + 10 then edge
				// each vertical road.
				g.fillRect(X[j] + vr[i][0]-1, Y[j] + vr[i][1]-1, vr[i][2]+2, vr[i][3]+2);
			}
		}
		for (int i=0;i<4;i++){
			for(int j=0; j<4; j++){
				g.fillRect(X[j] + hr[i][0]-1, Y[j] + hr[i][1]-1, hr[i][2]+2, hr[i][3]+2);
			}
		}
		g.setColor(0xbf, 0xc8, 0xd0);
		for (int i=0;i<6;i++){
			for(int j=0; j<4; j++){
				g.drawLine(X[j] + vr[i][0]-1, Y[j] + vr[i][1], X[j] + vr[i][0]-1, Y[j] + vr[i][1]+vr[i][3]+2);
				g.drawLine(X[j] + vr[i][0]+10, Y[j] + vr[i][1], X[j] + vr[i][0]+10, Y[j] + vr[i][1]+vr[i][3]+2);
			}
		}
		for (int i=0;i<4;i++){
			for(int j=0; j<4; j++){
				g.drawRect(X[j] + hr[i][0]-1, Y[j] + hr[i][1]-1, hr[i][2]+2, hr[i][3]+2);
			}
		}
		for (int i=0;i<6;i++){
			for(int j=0; j<4; j++){
				if ((X[j] + r11[0][i]) > -50 && (X[j] + r11[0][i]) < 178 && (Y[j] + r11[1][i]) > -50 && (Y[j] + r11[1][i]) < 130) {
					g.drawImage(r4, X[j] + r11[0][i], Y[j] + r11[1][i],Graphics.TOP | Graphics.LEFT);
				}
			}
		}
		for (int i=0;i<5;i++){
			for(int j=0; j<4; j++){
				if ((X[j] + r22[0][i]) > -50 && (X[j] + r22[0][i]) < 178 && (Y[j] + r22[1][i]) > -50 && (Y[j] + r22[1][i]) < 130) {
					g.drawImage(r5, X[j] + r22[0][i], Y[j] + r22[1][i],Graphics.TOP | Graphics.LEFT);
				}
			}
		}
		for (int i=0;i<7;i++){
			for(int j=0; j<4; j++){
				if ((X[j] + r44[0][i]) > -50 && (X[j] + r44[0][i]) < 178 && (Y[j] + r44[1][i]) > -50 && (Y[j] + r44[1][i]) < 130) {
					d.drawImage(r5, X[j] + r44[0][i], Y[j] + r44[1][i], Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
				}
			}
		}
		for (int i=0;i<8;i++){
			for(int j=0; j<4; j++){
				if ((X[j] + r33[0][i]) > -50 && (X[j] + r33[0][i]) < 178 && (Y[j] + r33[1][i]) > -50 && (Y[j] + r33[1][i]) < 130) {
					d.drawImage(r2, X[j] + r33[0][i], Y[j] + r33[1][i],Graphics.TOP | Graphics.LEFT,r33[2][i]);
				}
			}
		}
		for (int i=0;i<4;i++){
			// r1 has no culling window and is drawn at all four copies.
			g.drawImage(r1, X[i] + r44x, Y[i] + r44y,Graphics.TOP | Graphics.LEFT);
		}
		
		for (int i=0;i<4;i++){
			if ((X[i] + park1x) > -130 && (X[i] + park1x) < 258 && (Y[i] + park1y) > -70 && (Y[i] + park1y) < 130) {
				g.drawImage(park, X[i] + park1x, Y[i] + park1y, Graphics.TOP | Graphics.LEFT);
			}
		}
		
		for (int i=0;i<4;i++){
			if ((X[i] + park2x) > -130 && (X[i] + park2x) < 258 && (Y[i] + park2y) > -70 && (Y[i] + park2y) < 130) {
				g.drawImage(park, X[i] + park2x, Y[i] + park2y, Graphics.TOP | Graphics.LEFT);
			}
		}
		for (int i=0;i<4;i++){
			// water is skipped while it is null, which it is after Gameover's paint until Load
			// runs again.
			if ((X[i] + wx) > -160 && (X[i] + wx) < 288 && (Y[i] + wy) > -160 && (Y[i] + wy) < 130 && water != null) {
				g.drawImage(water, X[i] + wx, Y[i] + wy, Graphics.TOP | Graphics.LEFT);
			}
		}
		for (int i=0;i<33;i++){
			for(int j=0; j<4; j++){
				if ((X[j] + blk1V[0][i]) > -50 && (X[j] + blk1V[0][i]) < 178 && (Y[j] + blk1V[1][i]) > -50 && (Y[j] + blk1V[1][i]) < 130) {
					if (i%2==0) {
						d.drawImage(blk1, X[j] + blk1V[0][i], Y[j] + blk1V[1][i], Graphics.TOP | Graphics.LEFT, blk1V[2][i]);
					} else {
						d.drawImage(blk12, X[j] + blk1V[0][i], Y[j] + blk1V[1][i], Graphics.TOP | Graphics.LEFT, blk1V[2][i]);
					}
				} 
			}
		}
		for (int i=0;i<18;i++){
			for(int j=0; j<4; j++){
				if ((X[j] + blk2V[0][i]) > -50 && (X[j] + blk2V[0][i]) < 178 && (Y[j] + blk2V[1][i]) > -50 && (Y[j] + blk2V[1][i]) < 130) {
					d.drawImage(blk2, X[j] + blk2V[0][i], Y[j] + blk2V[1][i], Graphics.TOP | Graphics.LEFT, blk2V[2][i]);
				} 
			}
		}
		for (int i=0;i<26;i++){
			for(int j=0; j<4; j++){
				if ((X[j] + bblkV[0][i]) > -50 && (X[j] + bblkV[0][i]) < 178 && (Y[j] + bblkV[1][i]) > -50 && (Y[j] + bblkV[1][i]) < 130) {
					d.drawImage(bblk, X[j] + bblkV[0][i], Y[j] + bblkV[1][i], Graphics.TOP | Graphics.LEFT, bblkV[2][i]);
				} 
			}
		}
		for (int i=0;i<22;i++){
			for(int j=0; j<4; j++){
				if ((X[j] + yblkV[0][i]) > -50 && (X[j] + yblkV[0][i]) < 178 && (Y[j] + yblkV[1][i]) > -50 && (Y[j] + yblkV[1][i]) < 130) {
					d.drawImage(yblk, X[j] + yblkV[0][i], Y[j] + yblkV[1][i], Graphics.TOP | Graphics.LEFT, yblkV[2][i]);
				} 
			}
		}
		for (int i=0;i<75;i++){
			for(int j=0; j<4; j++){
				if ((X[j] + tree[0][i]) > -50 && (X[j] + tree[0][i]) < 178 && (Y[j] + tree[1][i]) > -50 && (Y[j] + tree[1][i]) < 130) {
					if (i%2==0) {
						g.drawImage(treei, X[j] + tree[0][i], Y[j] + tree[1][i], Graphics.TOP | Graphics.LEFT);
					} else {
						g.drawImage(treei2, X[j] + tree[0][i], Y[j] + tree[1][i], Graphics.TOP | Graphics.LEFT);
					}
				} 
			}
		}
		for (int i=0;i<26;i++){
			for(int j=0; j<4; j++){
				if ((X[j] + blue[0][i]) > -50 && (X[j] + blue[0][i]) < 178 && (Y[j] + blue[1][i]) > -50 && (Y[j] + blue[1][i]) < 130) {
						g.drawImage(bluebk, X[j] + blue[0][i], Y[j] + blue[1][i],Graphics.TOP | Graphics.LEFT);
				} 
			}
		}
	}

	/**
	 * All images load in one try block, so a failed load leaves that image and every later one in
	 * the list null. It then sets the starting state, schedules FieldMover every 100 ms with no
	 * delay and shows the intro canvas; screen 0 starts on the splash.
	 */
	public void startApp() {
		if (timer != null) {
			return;
		}
		try{
		imgmenu = Image.createImage("/menutop.png");
		bullet= Image.createImage("/bullet.png");
		flak1 = Image.createImage("/flak1.png");
		flak2 = Image.createImage("/flak2.png");
		flak3 = Image.createImage("/flak3.png");
		medical1 = Image.createImage("/supplies1.png");
		medical2 = Image.createImage("/supplies2.png");
		medical3 = Image.createImage("/supplies3.png");
		bb1=Image.createImage("/blastbig2.png");
		bb2=Image.createImage("/blastbig3.png");
		bb3=Image.createImage("/blastbig4.png");
		bb4=Image.createImage("/blastbig5.png");
		m21=Image.createImage("/missiletilt1.png");
		m22=Image.createImage("/missiletilt2.png");
		cross=Image.createImage("/cross.png");
		target=Image.createImage("/target.png");
		r1=Image.createImage("/road1.png");
		r2=Image.createImage("/road2.png");
		r4=Image.createImage("/road4.png");
		r5=Image.createImage("/road5.png");
		blk1=Image.createImage("/blk2.png");
		blk12=Image.createImage("/blk4.png");
		blk2=Image.createImage("/blk1.png");
		bblk=Image.createImage("/blk3.png");
		yblk=Image.createImage("/blk6.png");
		treei =Image.createImage("/tree1.png");
		treei2 =Image.createImage("/tree2.png");
		bluebk=Image.createImage("/blk5.png");
		plane1=Image.createImage("/planetiltrght.png");
		plane2=Image.createImage("/plane.png");
		bomb1=Image.createImage("/bomb1.png");
		bomb2=Image.createImage("/bomb2.png");
		bomb3=Image.createImage("/bomb3.png");
		sbomb1=Image.createImage("/blastsmall1.png");
		sbomb2=Image.createImage("/blastsmall2.png");
		sbomb3=Image.createImage("/blastsmall3.png");
		sbomb4=Image.createImage("/blastsmall4.png");
		sbomb5=Image.createImage("/blastsmall5.png");
		park=Image.createImage("/parking.png");
		}catch (Exception e) {
		}
		screen = 0;
		count = 0;
		up = 0;
		down = 0;
		fire = 0;
		sound = 0;
		selectx = 0;
		selecty = 30;
		selectno = 1;
		menuItem = 1;
		X1 = -580;
		Y1 = -410;
		medi = 0;
		flak = 0;
		bomb = -4;
		sbomb = 0;
		gtimer = 0;
		speed = 0;
		score = 0;
		level = 1;
		life = 3;
		md = 1;
		missx = -512;
		missy = -512;
		mfr = 0;
		level1Left = 15;
		level2Left = 30;
		level2Left = 38;
		gtimer = 0;
		levelch = 0;
		// The timer is created only here, and its presence is what tells a later startApp that
		// startup has already run.
		timer = new Timer();
		timer.schedule(mover, 0, 100);
		display.setCurrent(intro);
	}
 	
	public void pauseApp() {
	}

	/**
	 * Cancelling the timer stops further ticks. When startApp never ran, the timer is null and
	 * nothing happens.
	 */
	public void destroyApp(boolean unconditional){
		if (timer != null) {
			timer.cancel();
		}
	}
}
