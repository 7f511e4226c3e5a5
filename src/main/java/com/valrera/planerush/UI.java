/*
 * Builds and animates the game's scene2d interface. It puts four full-screen tables on one Stage:
 * the main menu, the in-game HUD, the pause overlay and the game-over screen. Every size comes
 * from the screen width measured against a 540-pixel design. The constructor builds every table
 * once, and screens are then switched by adding scale and alpha actions, so a hidden table stays
 * on the stage at scale 0 and alpha 0 rather than being removed. Button listeners pass game
 * effects to the Controler, while the public methods refresh labels; drawStage must be called each
 * frame for the transitions to advance.
 */
package com.valrera.planerush;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class UI {

	/**
	 * Easing shared by every 0.25-second scale and alpha transition, so all screens animate with
	 * the same pow3 curve.
	 */
	private Interpolation inter;
	private Stage stage;
	/**
	 * The first four are full-screen tables. playunlockTable is a slot inside the main menu that
	 * holds either the play button or unlockGroup (the price label plus the unlock button),
	 * swapped by switchPlayUnlock.
	 */
	private Table mainTable, gameOverTable, pauseTable, gameTable,playunlockTable,unlockGroup;
	private Label balance, timeLabel, bonusCount,unlockCost,
			speedBonus, turnBonus, score, bonusScore, clockScore;
	/**
	 * Kept as fields because other code reaches them after construction: listeners on several
	 * tables animate pauseB, switchPlayUnlock re-adds playB and restyles unlockB, and showGameOver
	 * toggles recordB. playB here is only the main-menu button; the pause and game-over screens
	 * build local buttons with the same name.
	 */
	private Button playB,pauseB,unlockB,recordB;
	private Controler controller;
	/**
	 * unlockSU and unlockSL are the two looks of the unlock button. The unlock listener compares
	 * unlockB's current style to unlockSU by identity to decide whether a purchase may happen, so
	 * the style choice in switchPlayUnlock also acts as the affordability check.
	 */
	private ButtonStyle unlockSL, unlockSU,soundOnS,soundOffS;
	
	
	

	/**
	 * Each full-screen table gets the screen size and an origin at its centre, so later scaleTo
	 * actions grow and shrink it about its middle rather than its lower-left corner. The tables
	 * are added to the stage in the order of the four set calls, and stage children draw in that
	 * order, so mainTable, added last, draws over the others.
	 */
	public UI(AssetManager loader, Controler controler) {
		this.controller = controler;
		inter = Interpolation.pow3;
		// ScreenViewport maps one world unit to one pixel, which is why every size below is
		// computed in pixels from the screen width.
		Viewport view = new ScreenViewport();
		view.setScreenSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		stage = new Stage(view);

		gameTable = new Table();
		gameTable.setWidth(Gdx.graphics.getWidth());
		gameTable.setHeight(Gdx.graphics.getHeight());

		pauseTable = new Table();
		pauseTable.setWidth(Gdx.graphics.getWidth());
		pauseTable.setHeight(Gdx.graphics.getHeight());
		pauseTable.setOrigin(pauseTable.getX() + pauseTable.getWidth() / 2,
				pauseTable.getY() + pauseTable.getHeight() / 2);

		gameOverTable = new Table();
		gameOverTable.setWidth(Gdx.graphics.getWidth());
		gameOverTable.setHeight(Gdx.graphics.getHeight());
		gameOverTable.setOrigin(gameOverTable.getX() + gameOverTable.getWidth()
				/ 2, gameOverTable.getY() + gameOverTable.getHeight() / 2);

		mainTable = new Table();
		mainTable.setWidth(Gdx.graphics.getWidth());
		mainTable.setHeight(Gdx.graphics.getHeight());
		mainTable.setOrigin(mainTable.getX() + mainTable.getWidth() / 2,
				mainTable.getY() + mainTable.getHeight() / 2);
		setGameTable(loader);
		setPauseTable(loader);
		setGameOverTable(loader);
		setMainTable(loader);
	}

	/**
	 * Draws the current state first, then advances actions by delta, so a transition started by a
	 * click shows its first step on the following frame.
	 */
	public void drawStage(float delta) {
		stage.draw();
		stage.act(delta);
	}

	/**
	 * Builds the main menu in a four-column table: a top bar, the logo, the plane arrows, the
	 * speed and turn bonus values, the play/unlock slot and the leaderboard button. Sizes follow
	 * base × width / 540. On a 1080-pixel-wide screen the 25-point font becomes 50; on a 720-pixel
	 * screen 25 × 720 = 18000, divided by 540 gives 33.33, truncated to 33.
	 */
	private void setMainTable(AssetManager loader) {

		FreeTypeFontGenerator fontGen = new FreeTypeFontGenerator(
				Gdx.files.internal("batmfa__.ttf"));
		FreeTypeFontParameter parametr = new FreeTypeFontParameter();
		parametr.size = (int) (25 * Gdx.graphics.getWidth() / 540F);
		parametr.color = Color.BROWN;

		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = fontGen.generateFont(parametr);
		// The generator is needed only while rasterising, and the BitmapFont already returned by
		// generateFont stays usable after dispose.
		fontGen.dispose();

		balance = new Label("0", labelStyle);

		speedBonus = new Label("+0", labelStyle);
		turnBonus = new Label("+0", labelStyle);

		unlockCost = new Label("0", labelStyle);

		TextureRegionDrawable play = new TextureRegionDrawable(
				new TextureRegion(loader.get("play.png", Texture.class)));

		int playSize = 100;
		playSize = (int) (playSize * Gdx.graphics.getWidth() / 540F);

		play.setMinHeight(playSize);
		play.setMinWidth(playSize);

		ButtonStyle playS = new ButtonStyle();
		playS.up = play;
		playS.down = play;
		playB = new Button(playS);

		// Starting a game grows the HUD to full size and opacity while the menu shrinks and fades,
		// both over 0.25 s, and then asks the controller for a new game.
		playB.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				controller.makeClick();

				gameTable.addAction(Actions.scaleTo(1, 1, 0.25f, inter));
				mainTable.addAction(Actions.scaleTo(0, 0, 0.25f, inter));
				gameTable.addAction(Actions.alpha(1, 0.25f, inter));
				mainTable.addAction(Actions.alpha(0, 0.25f, inter));
				controller.newGame();

			}
		});

		TextureRegionDrawable unlockLock = new TextureRegionDrawable(
				new TextureRegion(loader.get("unlockLock.png", Texture.class)));

		TextureRegionDrawable unlock = new TextureRegionDrawable(
				new TextureRegion(loader.get("unlock.png", Texture.class)));

		
		int unlockSize = 30;
		unlockSize = (int) (unlockSize * Gdx.graphics.getWidth() / 540F);
		// The width is scaled by the same factor as the height to keep the image's aspect ratio.
		// It must be set before setMinHeight because it reads the original height; for example, a
		// 60×40 image with unlockSize 30 gets width 60 × (30 / 40) = 45.
		unlock.setMinWidth(unlock.getMinWidth() * (unlockSize / unlock.getMinHeight()));
		unlock.setMinHeight(unlockSize);
		unlockLock.setMinWidth(unlockLock.getMinWidth() * (unlockSize / unlockLock.getMinHeight()));
		unlockLock.setMinHeight(unlockSize);
		unlockSU = new ButtonStyle();
		unlockSU.up = unlock;
		unlockSU.down = unlock;

		unlockSL = new ButtonStyle();
		unlockSL.up = unlockLock;
		unlockSL.down = unlockLock;
		unlockB = new Button(unlockSU);
		// A click while the locked style is showing does nothing. A purchase adds the negative of
		// the current plane's price to the saved balance, marks the plane unlocked, refreshes the
		// balance label and replaces the price with the play button.
		unlockB.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (unlockB.getStyle() == unlockSU) {
					controller.makeClick();
					controller.getSave().addBonus(
							-Settings.getPrice(controller.getSave().getPlane()));
					controller.getSave().unlockPlane(
							controller.getSave().getPlane());
					// After a purchase, the balance label shows what remains.
					balance.setText("" + controller.getSave().getCountBonus());
					switchPlayUnlock(true);
				}
			}
		});
		TextureRegionDrawable left = new TextureRegionDrawable(
				new TextureRegion(loader.get("leftArrow.png", Texture.class)));
		int leftSize = 50;
		leftSize = (int) (leftSize * Gdx.graphics.getWidth() / 540F);
		left.setMinHeight(leftSize);
		left.setMinWidth(leftSize);
		ButtonStyle leftS = new ButtonStyle();
		leftS.up = left;
		leftS.down = left;
		Button leftB = new Button(leftS);
		// The left arrow calls changePlane(true) and the right arrow changePlane(false). After the
		// selection moves, the slot shows play for an unlocked plane and the price with the unlock
		// button otherwise.
		leftB.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				controller.changePlane(true);
				controller.makeClick();
				if (controller.getSave().isUnlock(controller.getSave().getPlane())) {
					switchPlayUnlock(true);
				} else {
					switchPlayUnlock(false);
				}
			}
		});

		TextureRegionDrawable right = new TextureRegionDrawable(
				new TextureRegion(loader.get("rightArrow.png", Texture.class)));
		int rightSize = 50;
		rightSize = (int) (rightSize * Gdx.graphics.getWidth() / 540F);
		right.setMinHeight(rightSize);
		right.setMinWidth(rightSize);
		ButtonStyle rightS = new ButtonStyle();
		rightS.up = right;
		rightS.down = right;
		Button rightB = new Button(rightS);
		rightB.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				controller.changePlane(false);
				controller.makeClick();
				if (controller.getSave().isUnlock(controller.getSave().getPlane())) {
					switchPlayUnlock(true);
				} else {
					switchPlayUnlock(false);
				}
			}
		});
		TextureRegionDrawable soundOn = new TextureRegionDrawable(
				new TextureRegion(loader.get("soundOn.png", Texture.class)));
		TextureRegionDrawable soundOff = new TextureRegionDrawable(
				new TextureRegion(loader.get("soundOff.png", Texture.class)));
		int soundSize = 25;
		soundSize = (int) (soundSize * Gdx.graphics.getWidth() / 540F);
		soundOn.setMinHeight(soundSize);
		soundOn.setMinWidth(soundSize);
		soundOff.setMinHeight(soundSize);
		soundOff.setMinWidth(soundSize);
		soundOnS = new ButtonStyle();
		soundOnS.up = soundOn;
		soundOnS.down = soundOn;
		soundOffS = new ButtonStyle();
		soundOffS.up = soundOff;
		soundOffS.down = soundOff;
		// The initial look is taken from the saved sound setting, so the icon matches it on
		// launch.
		final Button soundB= new Button(controller.getSave().isSoundOn()?soundOnS:soundOffS);
		// Each click flips the saved setting and the icon together. The click sound is requested
		// only on the branch that turns sound on, before setSound(true).
		soundB.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(controller.getSave().isSoundOn()){
					soundB.setStyle(soundOffS);
					controller.setSound(false);
				}else{
					controller.makeClick();
					soundB.setStyle(soundOnS);
					controller.setSound(true);
				}
			}
		});

		// The bonus, turn and speed icons are Buttons without listeners, used only as images in
		// the layout.
		TextureRegionDrawable iconBonus = new TextureRegionDrawable(
				new TextureRegion(loader.get("bonus.png", Texture.class)));
		int bonusSize = 30;
		bonusSize = (int) (bonusSize * Gdx.graphics.getWidth() / 540F);
		iconBonus.setMinHeight(bonusSize);
		iconBonus.setMinWidth(bonusSize);
		ButtonStyle bonusS = new ButtonStyle();
		bonusS.up = iconBonus;
		bonusS.down = iconBonus;
		Button bonusB = new Button(bonusS);

		TextureRegionDrawable turn = new TextureRegionDrawable(
				new TextureRegion(loader.get("turnBonus.png", Texture.class)));
		int turnSize = 30;
		turnSize = (int) (turnSize * Gdx.graphics.getWidth() / 540F);
		turn.setMinHeight(turnSize);
		turn.setMinWidth(turnSize);
		ButtonStyle turnS = new ButtonStyle();
		turnS.up = turn;
		turnS.down = turn;
		Button turnB = new Button(turnS);

		TextureRegionDrawable speed = new TextureRegionDrawable(
				new TextureRegion(loader.get("speedBonus.png", Texture.class)));
		int speedSize = 30;
		speedSize = (int) (speedSize * Gdx.graphics.getWidth() / 540F);
		speed.setMinHeight(speedSize);
		speed.setMinWidth(speedSize);
		ButtonStyle speedS = new ButtonStyle();
		speedS.up = speed;
		speedS.down = speed;
		Button speedB = new Button(speedS);

		TextureRegionDrawable highScore = new TextureRegionDrawable(
				new TextureRegion(loader.get("highScore.png", Texture.class)));
		int highScoreSize = 80;
		highScoreSize = (int) (highScoreSize * Gdx.graphics.getWidth() / 540F);
		highScore.setMinHeight(highScoreSize);
		highScore.setMinWidth(highScoreSize);
		ButtonStyle highScoreS = new ButtonStyle();
		highScoreS.up = highScore;
		highScoreS.down = highScore;
		Button highScoreB = new Button(highScoreS);
		
		// Requests the leaderboard from the platform handler; the pause and game-over screens
		// attach the same listener to their own copies of this button.
		highScoreB.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				controller.makeClick();
				Core.handler.showLeaderBoards();
			}
		});

		TextureRegionDrawable logo = new TextureRegionDrawable(
				new TextureRegion(loader.get("logo.png", Texture.class)));
		int logoSize = 200;
		logoSize = (int) (logoSize * Gdx.graphics.getWidth() / 540F);
		// Same aspect-preserving scaling as the unlock images: height 200 × width / 540, with the
		// width scaled by the same ratio.
		logo.setMinWidth(logo.getMinWidth() * (logoSize / logo.getMinHeight()));
		logo.setMinHeight(logoSize);
		ButtonStyle logoS = new ButtonStyle();
		logoS.up = logo;
		logoS.down = logo;
		Button logoB = new Button(logoS);

		// Base padding unit; the layout below uses multiples of it (×3, ×4, ×8, ×10), all scaled
		// with the screen width.
		int padSize = 10;
		padSize = (int) (padSize * Gdx.graphics.getWidth() / 540F);
		Table topTable = new Table();
		topTable.setWidth(Gdx.graphics.getWidth());
		// The balance cell takes the spare width with expandX and left alignment, which pushes the
		// sound toggle to the right edge.
		topTable.add(bonusB).left().pad(padSize);
		topTable.add(balance).expandX().left().pad(padSize);
		topTable.add(soundB).right().pad(padSize);

		Table nameTable = new Table();
		nameTable.setWidth(Gdx.graphics.getWidth());
		nameTable.add(logoB).expandX().center();

		playunlockTable = new Table();
		playunlockTable.setWidth(Gdx.graphics.getWidth());
		

		// Built once and reused: switchPlayUnlock clears the slot and re-adds this same table
		// whenever a locked plane is selected.
		unlockGroup = new Table();
		unlockGroup.setWidth(Gdx.graphics.getWidth());
		unlockGroup.add(unlockCost).padRight(padSize*3);
		unlockGroup.add(unlockB).padLeft(padSize*3);

		// Fills the slot for the plane stored in the save before the slot is placed in the menu.
		switchPlayUnlock(controller.getSave().isUnlock(controller.getSave().getPlane()));

		// Rows span all four columns except the arrow row, where each arrow takes two columns, and
		// the bonus row, where speedB expands right and turnBonus expands left so the two
		// icon-value pairs meet near the middle.
		mainTable.add(topTable).colspan(4).width(Gdx.graphics.getWidth());
		mainTable.row();
		mainTable.add(nameTable).colspan(4).width(Gdx.graphics.getWidth())
				.center().padTop(padSize * 8).padBottom(padSize * 10);
		mainTable.row();
		mainTable.add(leftB).colspan(2).padBottom(padSize * 4).left()
				.padLeft(padSize * 4);
		mainTable.add(rightB).colspan(2).padBottom(padSize * 4).right()
				.padRight(padSize * 4);
		mainTable.row();
		mainTable.add(speedB).expandX().right().pad(padSize);
		mainTable.add(speedBonus).padRight(padSize * 4);
		mainTable.add(turnB).pad(padSize).padLeft(padSize * 4);
		mainTable.add(turnBonus).expandX().left();
		mainTable.row();

		mainTable.add(playunlockTable).expand().colspan(4).center();
		mainTable.row();
		mainTable.add(highScoreB).colspan(4).expandX().right().pad(padSize);

		stage.addActor(mainTable);
		// setTransform(true) lets scale actions affect the table's children. mainTable keeps its
		// default scale of 1 and full alpha, so the menu is the first screen shown.
		mainTable.setTransform(true);
	}

	/**
	 * Clearing first keeps the slot to a single child. For a locked plane the price label is
	 * refreshed, and the button gets the locked style when the balance is below the price. With a
	 * balance of 40 and a price of 50 it is locked; at 50 it is usable, because the test is
	 * strict.
	 */
	private void switchPlayUnlock(boolean showPlay){
		playunlockTable.clear();
		if (showPlay) {
			playunlockTable.add(playB);
		} else {
			playunlockTable.add(unlockGroup);
			unlockCost.setText("" + Settings.getPrice(controller.getSave().getPlane()));
			if (controller.getSave().getCountBonus() < Settings
					.getPrice(controller.getSave().getPlane())) {
				unlockB.setStyle(unlockSL);
			} else {
				unlockB.setStyle(unlockSU);
			}
		}
	}
	/**
	 * Builds the game-over screen in three columns: the record badge, the SCORE heading and total
	 * in the 45-point font, the bonus and time breakdowns in the 30-point font, a replay button,
	 * and home and leaderboard buttons along the bottom. Both fonts are generated before the
	 * generator is disposed.
	 */
	private void setGameOverTable(AssetManager loader) {
		FreeTypeFontGenerator fontGen = new FreeTypeFontGenerator(
				Gdx.files.internal("batmfa__.ttf"));
		FreeTypeFontParameter parametr = new FreeTypeFontParameter();
		parametr.size = (int) (45 * Gdx.graphics.getWidth() / 540F);
		parametr.color = Color.BROWN;

		FreeTypeFontParameter parametrSmall = new FreeTypeFontParameter();
		parametrSmall.size = (int) (30 * Gdx.graphics.getWidth() / 540F);
		parametrSmall.color = Color.BROWN;

		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = fontGen.generateFont(parametr);

		Label scoreText = new Label("SCORE", labelStyle);
		score = new Label("0", labelStyle);

		LabelStyle smallLabelStyle = new LabelStyle();
		smallLabelStyle.font = fontGen.generateFont(parametrSmall);
		fontGen.dispose();

		bonusScore = new Label("0", smallLabelStyle);
		clockScore = new Label("0", smallLabelStyle);

		TextureRegionDrawable play = new TextureRegionDrawable(
				new TextureRegion(loader.get("play.png", Texture.class)));
		int playSize = 100;
		playSize = (int) (playSize * Gdx.graphics.getWidth() / 540F);
		play.setMinHeight(playSize);
		play.setMinWidth(playSize);
		ButtonStyle playS = new ButtonStyle();
		playS.up = play;
		playS.down = play;
		Button playB = new Button(playS);
		// Replaying brings the pause button back and hides the game-over table. gameTable gets no
		// action here, so the HUD keeps its current scale and alpha.
		playB.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				controller.makeClick();

				pauseB.addAction(Actions.scaleTo(1, 1, 0.25f, inter));
				gameOverTable.addAction(Actions.scaleTo(0, 0, 0.25f, inter));
				pauseB.addAction(Actions.alpha(1, 0.25f, inter));
				gameOverTable.addAction(Actions.alpha(0, 0.25f, inter));
				controller.newGame();
			}
		});

		TextureRegionDrawable record = new TextureRegionDrawable(
				new TextureRegion(loader.get("record.png", Texture.class)));
		int recordSize = 80;
		recordSize = (int) (recordSize * Gdx.graphics.getWidth() / 540F);
		record.setMinWidth(record.getMinWidth() * (recordSize / record.getMinHeight()));
		record.setMinHeight(recordSize);
		ButtonStyle recordS = new ButtonStyle();
		recordS.up = record;
		recordS.down = record;
		// Stored in a field so that showGameOver can show or hide the badge for each result.
		recordB = new Button(recordS);



		TextureRegionDrawable highScore = new TextureRegionDrawable(
				new TextureRegion(loader.get("highScore.png", Texture.class)));
		int highScoreSize = 80;
		highScoreSize = (int) (highScoreSize * Gdx.graphics.getWidth() / 540F);
		highScore.setMinHeight(highScoreSize);
		highScore.setMinWidth(highScoreSize);
		ButtonStyle highScoreS = new ButtonStyle();
		highScoreS.up = highScore;
		highScoreS.down = highScore;
		Button highScoreB = new Button(highScoreS);
		highScoreB.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				controller.makeClick();
				Core.handler.showLeaderBoards();
			}
		});

		TextureRegionDrawable home = new TextureRegionDrawable(
				new TextureRegion(loader.get("home.png", Texture.class)));
		int homeSize = 80;
		homeSize = (int) (homeSize * Gdx.graphics.getWidth() / 540F);
		home.setMinHeight(homeSize);
		home.setMinWidth(homeSize);
		ButtonStyle homeS = new ButtonStyle();
		homeS.up = home;
		homeS.down = home;
		Button homeB = new Button(homeS);

		// Returning home restores the menu and hides the game-over table and the HUD. It also
		// resets pauseB to full size and opacity, so the button is already visible when the next
		// game starts from the menu.
		homeB.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				controller.makeClick();

				pauseB.addAction(Actions.scaleTo(1, 1, 0.25f, inter));
				pauseB.addAction(Actions.alpha(1, 0.25f, inter));
				mainTable.addAction(Actions.scaleTo(1, 1, 0.25f, inter));
				gameOverTable.addAction(Actions.scaleTo(0, 0, 0.25f, inter));
				mainTable.addAction(Actions.alpha(1, 0.25f, inter));
				gameOverTable.addAction(Actions.alpha(0, 0.25f, inter));
				gameTable.addAction(Actions.scaleTo(0, 0, 0.25f, inter));
				gameTable.addAction(Actions.alpha(0, 0.25f, inter));

				controller.mainTableShow();

			}
		});
		TextureRegionDrawable iconBonus = new TextureRegionDrawable(
				new TextureRegion(loader.get("bonus.png", Texture.class)));
		int bonusSize = 30;
		bonusSize = (int) (bonusSize * Gdx.graphics.getWidth() / 540F);
		iconBonus.setMinHeight(bonusSize);
		iconBonus.setMinWidth(bonusSize);
		ButtonStyle bonusS = new ButtonStyle();
		bonusS.up = iconBonus;
		bonusS.down = iconBonus;
		Button bonusScoreB = new Button(bonusS);

		TextureRegionDrawable clock = new TextureRegionDrawable(
				new TextureRegion(loader.get("clock.png", Texture.class)));
		int clockSize = 30;
		clockSize = (int) (clockSize * Gdx.graphics.getWidth() / 540F);
		clock.setMinHeight(clockSize);
		clock.setMinWidth(clockSize);
		ButtonStyle clockS = new ButtonStyle();
		clockS.up = clock;
		clockS.down = clock;
		Button clockB = new Button(clockS);

		int padSize = 10;
		padSize = (int) (padSize * Gdx.graphics.getWidth() / 540F);

		// The first three rows span all three columns. The breakdown rows put the icon in column
		// one and the value across columns two and three, and the bottom row places home on the
		// left and the leaderboard on the right.
		gameOverTable.add(recordB).center().colspan(3).padTop(padSize * 6);
		gameOverTable.row();
		gameOverTable.add(scoreText).center().colspan(3);
		gameOverTable.row();
		gameOverTable.add(score).center().colspan(3);
		gameOverTable.row();
		gameOverTable.add(bonusScoreB).expand().right().bottom()
				.padRight(padSize * 8);
		gameOverTable.add(bonusScore).expand().bottom().left().colspan(2).padLeft(padSize * 3);
		gameOverTable.row();
		gameOverTable.add(clockB).expand().right().padRight(padSize * 8);
		gameOverTable.add(clockScore).expand().left().colspan(2).padLeft(padSize * 3);
		gameOverTable.row();
		gameOverTable.add(playB).expand().pad(padSize).colspan(3);
		gameOverTable.row();
		gameOverTable.add(homeB).left().bottom().pad(padSize);
		gameOverTable.add(highScoreB).right().bottom().pad(padSize).colspan(2);

		// Added after the pause table, so it draws above it. It starts at scale 0 and alpha 0 and
		// stays hidden until showGameOver animates it in.
		stage.addActor(gameOverTable);
		gameOverTable.setTransform(true);
		gameOverTable.setScale(0);
		gameOverTable.addAction(Actions.alpha(0));
	}

	/**
	 * Builds the pause overlay: a GAME PAUSED heading, a resume button, and home and leaderboard
	 * buttons in the bottom corners. It uses a two-column table with padding of 40 × width / 540.
	 */
	private void setPauseTable(AssetManager loader) {
		FreeTypeFontGenerator fontGen = new FreeTypeFontGenerator(
				Gdx.files.internal("batmfa__.ttf"));
		FreeTypeFontParameter parametr = new FreeTypeFontParameter();
		parametr.size = (int) (40 * Gdx.graphics.getWidth() / 540F);
		parametr.color = Color.BROWN;

		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = fontGen.generateFont(parametr);
		fontGen.dispose();

		Label gamepaused = new Label("GAME PAUSED", labelStyle);

		TextureRegionDrawable play = new TextureRegionDrawable(
				new TextureRegion(loader.get("play.png", Texture.class)));
		int playSize = 100;
		playSize = (int) (playSize * Gdx.graphics.getWidth() / 540F);
		play.setMinHeight(playSize);
		play.setMinWidth(playSize);
		ButtonStyle playS = new ButtonStyle();
		playS.up = play;
		playS.down = play;
		Button playB = new Button(playS);
		// Resuming reverses the pauseB listener: the pause button grows back, the overlay shrinks
		// and fades, and the controller is unpaused.
		playB.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				controller.makeClick();

				pauseB.addAction(Actions.scaleTo(1, 1, 0.25f, inter));
				pauseTable.addAction(Actions.scaleTo(0, 0, 0.25f, inter));
				pauseB.addAction(Actions.alpha(1, 0.25f, inter));
				pauseTable.addAction(Actions.alpha(0, 0.25f, inter));
				controller.setPause(false);
			}
		});

		TextureRegionDrawable highScore = new TextureRegionDrawable(
				new TextureRegion(loader.get("highScore.png", Texture.class)));
		int highScoreSize = 80;
		highScoreSize = (int) (highScoreSize * Gdx.graphics.getWidth() / 540F);
		highScore.setMinHeight(highScoreSize);
		highScore.setMinWidth(highScoreSize);
		ButtonStyle highScoreS = new ButtonStyle();
		highScoreS.up = highScore;
		highScoreS.down = highScore;
		Button highScoreB = new Button(highScoreS);
		highScoreB.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				controller.makeClick();
				Core.handler.showLeaderBoards();
			}
		});

		TextureRegionDrawable home = new TextureRegionDrawable(
				new TextureRegion(loader.get("home.png", Texture.class)));
		int homeSize = 80;
		homeSize = (int) (homeSize * Gdx.graphics.getWidth() / 540F);
		home.setMinHeight(homeSize);
		home.setMinWidth(homeSize);
		ButtonStyle homeS = new ButtonStyle();
		homeS.up = home;
		homeS.down = home;
		Button homeB = new Button(homeS);

		// Leaving for the menu from pause restores mainTable, hides the overlay and the HUD, and
		// resets pauseB for the next game before notifying the controller.
		homeB.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				controller.makeClick();
				mainTable.addAction(Actions.scaleTo(1, 1, 0.25f, inter));
				mainTable.addAction(Actions.alpha(1, 0.25f, inter));
				pauseTable.addAction(Actions.scaleTo(0, 0, 0.25f, inter));
				pauseTable.addAction(Actions.alpha(0, 0.25f, inter));
				pauseB.addAction(Actions.scaleTo(1, 1, 0.25f, inter));
				pauseB.addAction(Actions.alpha(1, 0.25f, inter));
				gameTable.addAction(Actions.scaleTo(0, 0, 0.25f, inter));
				gameTable.addAction(Actions.alpha(0, 0.25f, inter));
				controller.mainTableShow();
			}
		});

		int padSize = 40;
		padSize = (int) (padSize * Gdx.graphics.getWidth() / 540F);

		pauseTable.add(gamepaused).expand().center().pad(padSize).colspan(2);
		pauseTable.row();
		pauseTable.add(playB).expand().pad(padSize).colspan(2);
		pauseTable.row();
		pauseTable.add(homeB).left().bottom().pad(padSize);
		pauseTable.add(highScoreB).right().bottom().pad(padSize);

		// Starts hidden at scale 0 and alpha 0; the pauseB listener animates it in.
		stage.addActor(pauseTable);
		pauseTable.setTransform(true);
		pauseTable.setScale(0);
		pauseTable.addAction(Actions.alpha(0));

	}

	/**
	 * Replaces the menu balance text. The unlock listener also writes this label directly after a
	 * purchase.
	 */
	public void setBalance(int count) {
		balance.setText("" + count);
	}

	/**
	 * Updates the bonus count shown in the HUD's top-right corner.
	 */
	public void updateBonusCount(int count) {
		bonusCount.setText(count + "");
	}

	/**
	 * Formats whole seconds as minutes:seconds with zero-padded seconds: 125 gives "2:05" and 600
	 * gives "10:00".
	 */
	public void updateTime(int time) {
		timeLabel.setText((time / 60) + ":" + (time % 60 < 10 ? "0" : "")
				+ time % 60);
	}

	/**
	 * Builds the HUD in one row: the time at top left, the pause button at top centre, and the
	 * bonus count and icon at top right.
	 */
	private void setGameTable(AssetManager loader) {

		FreeTypeFontGenerator fontGen = new FreeTypeFontGenerator(
				Gdx.files.internal("batmfa__.ttf"));
		FreeTypeFontParameter parametr = new FreeTypeFontParameter();
		parametr.size = (int) (25 * Gdx.graphics.getWidth() / 540F);
		parametr.color = Color.BROWN;

		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = fontGen.generateFont(parametr);
		fontGen.dispose();

		timeLabel = new Label("0:00", labelStyle);
		bonusCount = new Label("0", labelStyle);

		TextureRegionDrawable pause = new TextureRegionDrawable(
				new TextureRegion(loader.get("pause.png", Texture.class)));
		int pauseSize = 50;
		pauseSize = (int) (pauseSize * Gdx.graphics.getWidth() / 540F);
		pause.setMinHeight(pauseSize);
		pause.setMinWidth(pauseSize);
		ButtonStyle pauseS = new ButtonStyle();
		pauseS.up = pause;
		pauseS.down = pause;
		pauseB = new Button(pauseS);

		// pauseB gets its own transform and centre origin because it is scaled and faded
		// separately from gameTable, when pausing and at game over.
		pauseB.setTransform(true);
		pauseB.setOrigin(pauseB.getX() + pauseB.getWidth() / 2,
				pauseB.getY() + pauseB.getHeight() / 2);
		// Pausing shrinks and fades the pause button, brings up the overlay and then pauses the
		// controller. The resume and home listeners on the pause table restore the button.
		pauseB.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				controller.makeClick();

				pauseB.addAction(Actions.scaleTo(0, 0, 0.25f, inter));
				pauseB.addAction(Actions.alpha(0, 0.25f, inter));
				pauseTable.addAction(Actions.scaleTo(1, 1, 0.25f, inter));
				pauseTable.addAction(Actions.alpha(1, 0.25f, inter));
				controller.setPause(true);
			}
		});

		TextureRegionDrawable iconBonus = new TextureRegionDrawable(
				new TextureRegion(loader.get("bonus.png", Texture.class)));
		int bonusSize = 25;
		bonusSize = (int) (bonusSize * Gdx.graphics.getWidth() / 540F);
		iconBonus.setMinHeight(bonusSize);
		iconBonus.setMinWidth(bonusSize);
		ButtonStyle bonusS = new ButtonStyle();
		bonusS.up = iconBonus;
		bonusS.down = iconBonus;
		Button bonusB = new Button(bonusS);

		int padSize = 10;
		padSize = (int) (padSize * Gdx.graphics.getWidth() / 540F);
		// The fixed cell widths (5 and 4 padding units) keep the cell sizes from depending on how
		// long the time or count text is.
		gameTable.add(timeLabel).expand().left().top().pad(padSize)
				.width(padSize * 5);
		gameTable.add(pauseB).expand().top().pad(padSize);
		gameTable.add(bonusCount).expand().right().top().padTop(padSize)
				.width(padSize * 4);
		gameTable.add(bonusB).right().top().pad(padSize);

		stage.addActor(gameTable);

		// Starts hidden; the main-menu play listener scales and fades it in.
		gameTable.setTransform(true);
		gameTable.setScale(0);
		gameTable.addAction(Actions.alpha(0));
	}

	public Stage getStage() {
		return stage;
	}

	/**
	 * Hides the pause button, brings up the game-over table and fills in its values. Time earns 4
	 * points per unit and each bonus earns 10, so a time of 30 with 5 bonuses gives 120 + 50 =
	 * 170. The total is added to the saved balance and submitted through Core.handler before the
	 * record check.
	 */
	public void showGameOver(int time, int bonus, Save save) {
		pauseB.addAction(Actions.scaleTo(0, 0, 0.25f, inter));
		gameOverTable.addAction(Actions.scaleTo(1, 1, 0.25f, inter));
		pauseB.addAction(Actions.alpha(0, 0.25f, inter));
		gameOverTable.addAction(Actions.alpha(1, 0.25f, inter));

		clockScore.setText(time * 4 + "");
		bonusScore.setText("" + bonus * 10);
		int score = time * 4 + bonus * 10;
		save.addBonus(score);
		this.score.setText("" + score);

		Core.handler.submitScore(score);
		// The comparison is strict, so a score equal to the stored record neither replaces it nor
		// shows the record badge.
		if (save.getScoreRecord() < score) {
			save.setRecordScore(score);
			recordB.setVisible(true);
		} else {
			recordB.setVisible(false);
		}
	}

	/**
	 * Both values get a "+" prefix, matching the "+0" the labels start with.
	 */
	public void setSpeedAndRotateBonus(int speedValue, int rotateBonus) {
		speedBonus.setText("+" + speedValue);
		turnBonus.setText("+" + rotateBonus);
	}
}
