/*
 * Controls the player's aircraft. The plane id in Save picks its texture, forward step and turn
 * rate, and render drives each frame: it updates the helicopter frame, runs the switch slide,
 * moves unless paused, centres the camera and draws the shield under the plane. changePlane saves
 * the new choice and sets the new speeds at once, but only stores the incoming sprite in planeTMP.
 * switchPlaneMove swaps that sprite in once the old plane has slid off screen. A flight clock and
 * bonus count are kept for scoring.
 */
package com.valrera.planerush;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Player {
	/**
	 * Incoming sprite during a plane switch; null when no swap is pending.
	 */
	private Sprite planeTMP;
	private boolean pause = false;
	private Sprite sprite;
	private Sprite sheildPlane;
	private boolean rotate;
	private boolean left,useHeli;
	private float size;
	/**
	 * Reciprocal of the step length: move divides by it, so a smaller value flies faster.
	 */
	private float speed;
	private float angle;
	private float speedRotate;
	private Vector2 position;
	private int bonus;
	private boolean sheild;
	private float time;
	private boolean show,canRotate;
	/**
	 * 0 when idle, 1 slides the plane left, and any other non-zero value slides it right.
	 */
	private int switchMode;
	/**
	 * Horizontal slide distance added to the camera, so the camera stays put while the plane
	 * slides out and back.
	 */
	private float offset;
	private float animationTime;
	private AnimationSprite helicopter;

	/**
	 * A default plane.png sprite with the default speeds is built first, so a stored id outside
	 * 1..7 still yields a usable plane; the switch then replaces it with the saved plane.
	 */
	public Player(AssetManager loader,Save save) {
		sprite = new Sprite(loader.get("plane.png",
			Texture.class));
		sheildPlane = new Sprite(loader.get("sheildPlane.png",
			Texture.class));
		rotate = false;
		left = true;
		useHeli = false;
		size = 40f;
		size = size * Gdx.graphics.getWidth() / 540f;
		sprite.setSize(size, size);
		sprite.setOriginCenter();
		sheildPlane.setSize(sprite.getWidth()*1.2f,sprite.getHeight()*1.2f);
		sheildPlane.setOriginCenter();
		speed = Settings.playerSpeed;
		angle = 90;
		speedRotate = Settings.playerSpeedRotate;
		position = new Vector2(sprite.getX(),sprite.getY());
		bonus = 0;
		sheild = false;
		time = 0;
		show = true;
		canRotate = true;
		switchMode=0;
		offset=0;
		animationTime = 0;

		//plane
		switch(save.getPlane()) {
			case 1:
				sprite = new Sprite(loader.get("plane.png",
					Texture.class));
				speed = Settings.playerSpeed;
				speedRotate = Settings.playerSpeedRotate;
				break;
			case 2:
				sprite = new Sprite(loader.get("plane-yellow.png",
					Texture.class));
				speed = Settings.playerSpeed;
				speedRotate = Settings.playerSpeedRotateYellow;
				break;
			case 3:		
				sprite = new Sprite(loader.get("zero.png",
					Texture.class));
				speed = Settings.playerSpeedZero;
				speedRotate = Settings.playerSpeedRotateZero;
				break;
			case 4:
				sprite = new Sprite(loader.get("fighter.png",
					Texture.class));
				speed = Settings.playerSpeedFighter;
				speedRotate = Settings.playerSpeedRotateFighter;
				break;
			case 5:
				sprite = new Sprite(loader.get("b2.png",
					Texture.class));
				speed = Settings.playerSpeedB2;
				speedRotate = Settings.playerSpeedRotateB2;
				break;
			case 6:
				sprite = new Sprite(loader.get("hyper.png",
					Texture.class));
				speed = Settings.playerSpeedHyper;
				speedRotate = Settings.playerSpeedRotateHyper;
				break;
			case 7:
				// The helicopter's first frame is placed at the default sprite's corner and sized
				// by size.
				useHeli = true;
				helicopter = new AnimationSprite(loader.get("helicopter/helicopter.pack",TextureAtlas.class),0.1f,size);
				sprite = helicopter.getFrame(0,sprite.getX(),sprite.getY());
				speed = Settings.playerSpeedHeli;
				speedRotate = Settings.playerSpeedRotateHeli;
				break;
			default:
				break;
		}
		// Re-applied because each case creates a new sprite at its texture's own size.
		sprite.setSize(size, size);
		sprite.setOriginCenter();
	}

	public boolean haveSheild() {
		return sheild;
	}

	public void setSheild(boolean sh) {
		sheild = sh;
	}

	public void grabBonus() {
		bonus++;
	}

	//plane
	public void changePlane(boolean prev,Save save,AssetManager manager) {
		// Ids wrap around: going back from 1 gives 7, and going forward from 7 gives 1.
		int planes = 7;
		int tmp = save.getPlane();
		if (prev) {
			tmp--;
			if (tmp == 0) {
				tmp = planes;
			}
			switchMode = planes;
		} else {
			tmp++;
			if (tmp > planes) {
				tmp = 1;
			}
			switchMode = 1;
		}
		// The choice is saved at once, while the visible sprite only changes later in
		// switchPlaneMove.
		save.setPlane(tmp);
		// Cleared so that only case 7 leaves it set; switchPlaneMove drops the helicopter when it
		// is unset.
		useHeli = false;
		switch(tmp) {
			case 1:
				planeTMP = new Sprite(manager.get("plane.png",
					Texture.class));
				speed = Settings.playerSpeed;
				speedRotate = Settings.playerSpeedRotate;
				break;
			case 2:
				planeTMP = new Sprite(manager.get("plane-yellow.png",
					Texture.class));
				speed = Settings.playerSpeed;
				speedRotate = Settings.playerSpeedRotateYellow;
				break;
			case 3:		
				planeTMP = new Sprite(manager.get("zero.png",
					Texture.class));
				speed = Settings.playerSpeedZero;
				speedRotate = Settings.playerSpeedRotateZero;
				break;
			case 4:
				planeTMP = new Sprite(manager.get("fighter.png",
					Texture.class));
				speed = Settings.playerSpeedFighter;
				speedRotate = Settings.playerSpeedRotateFighter;
				break;
			case 5:
				planeTMP = new Sprite(manager.get("b2.png",
					Texture.class));
				speed = Settings.playerSpeedB2;
				speedRotate = Settings.playerSpeedRotateB2;
				break;
			case 6:
				planeTMP = new Sprite(manager.get("hyper.png",
					Texture.class));
				speed = Settings.playerSpeedHyper;
				speedRotate = Settings.playerSpeedRotateHyper;
				break;
			case 7:			
				useHeli=true;
				// The frame is sized to the current sprite width, which equals size after
				// construction.
				helicopter = new AnimationSprite(manager.get("helicopter/helicopter.pack",TextureAtlas.class),0.1f,sprite.getWidth()) ;
				planeTMP = helicopter.getFrame(0,sprite.getX(),sprite.getY());
				speed = Settings.playerSpeedHeli;
				speedRotate = Settings.playerSpeedRotateHeli;
				break;
			default:
				break;
		}
	}

	/**
	 * Advances one fixed step per call, independent of frame time. Example at width 540 with the
	 * default plane: speed is 1/2.6, so the plane moves 2.6 units, and at angle 90 that is
	 * straight up in y.
	 */
	public void move() {
		if (rotate) {
		 	if (left) {
		 		angle += speedRotate;
		 	}
		 	else {
		 		angle -= speedRotate;
		 	}
		 	// Keeps angle within 0..360, so turning past either end wraps around.
		 	if(angle<0) {
		 		angle +=360;
		 	}
		 	if (angle>360) {
		 		angle -=360;
		 	}
		}
		// Sprite rotation is 0 when the heading is 90 degrees (along +y).
		sprite.setRotation(angle - 90);

		sprite.setY(sprite.getY() + (float) Math.sin(angle * Math.PI 
			/ 180) / speed);
		sprite.setX(sprite.getX() + (float) Math.cos(angle * Math.PI 
			/ 180) / speed);
	}

	/**
	 * Each call moves the sprite one step. Once offset passes half the screen width plus half the
	 * plane, the incoming sprite is placed 2*offset beyond the old one and offset is negated, so
	 * the camera (plane centre plus offset) does not jump. The new plane then slides back until
	 * offset returns to 0. At width 540: step 15 and limit 290, so 20 calls out and 20 back.
	 */
	public void switchPlaneMove() {
		if(switchMode!=0) {
			//animation
			float step = 15f;
			step = Gdx.graphics.getWidth() * step / 540f;
			if(switchMode ==1) {
				if(planeTMP!=null) {
					sprite.setX(sprite.getX() - step);
					offset +=step;
					if(offset>Gdx.graphics.getWidth()/2f + sprite.getWidth()/2) {
						planeTMP.setSize(size, size);
						planeTMP.setOriginCenter();
						planeTMP.setPosition(sprite.getX() + 2 * offset, sprite.getY());			
						//change
						sprite = planeTMP;
						planeTMP = null;
						offset = -offset;
						if(!useHeli && helicopter!=null) {
							helicopter = null;
						}
					}
				}
				else {
					sprite.setX(sprite.getX() - step);
					offset +=step;
					// The return leg ends once offset is back to zero; switchMode 0 makes later
					// calls do nothing.
					if(offset>=0) {
						switchMode  = 0;
					}
				}
			}
			else {
				if(planeTMP!=null) {
					sprite.setX(sprite.getX() + step);
					offset -=step;
					if(offset<-(Gdx.graphics.getWidth()/2f + sprite.getWidth()/2)) {
						planeTMP.setSize(size, size);
						planeTMP.setOriginCenter();
						planeTMP.setPosition(sprite.getX() + 2 * offset, sprite.getY());			
						//change
						sprite = planeTMP;
						planeTMP = null;
						offset =-offset;
						if(!useHeli && helicopter!=null) {
							helicopter = null;
						}
					}
				}
				else {
					sprite.setX(sprite.getX() + step);
					offset -=step;
					if(offset<=0) {
						switchMode  = 0;
					}
				} 
			}
		}
	} 

	public void render(SpriteBatch batch,OrthographicCamera camera,float delta) {
		if(show) {
			// While a helicopter exists, the frame is refreshed on the incoming sprite during a
			// switch to the helicopter, and otherwise on the current sprite.
			if(helicopter!=null) {
				animationTime+=delta;
				if(planeTMP!=null && useHeli) {
					planeTMP = helicopter.getFrame(delta,planeTMP.getX(),planeTMP.getY());
				}
				else {
					sprite = helicopter.getFrame(delta,sprite.getX(),sprite.getY());
				}
			}
			switchPlaneMove();
			if (!pause) {
				move();
			}
			// offset is non-zero only during a plane switch.
			camera.position.x =  getPosition().x + offset;
			camera.position.y =  getPosition().y;
			// The shield is 1.2 times the plane's size and centred on it; it is drawn first so the
			// plane sits on top.
			if (sheild) {
				sheildPlane.setPosition(sprite.getX() - sheildPlane.getWidth()/2 + sprite.getWidth()/2, sprite.getY() - sheildPlane.getHeight()/2 + sprite.getHeight()/2);
				sheildPlane.draw(batch);
			}
			sprite.draw(batch);
		}
	}

	public Rectangle getRectangle() {
		return  sprite.getBoundingRectangle();
	}

	public Vector2 getPosition() {
		// Centre of the sprite, newly allocated per call; getCornerPosition returns the
		// bottom-left corner instead.
		return new Vector2(sprite.getX()+sprite.getWidth()/2,sprite.getY()+sprite.getHeight()/2);
	}

	public void setDirection(boolean left) {
		// Turn input is ignored while showInMainTable has locked rotation; setPause unlocks it
		// again.
		if (canRotate) {
			this.left = left;
			rotate = true;
		}
	}

	public void stopRotate() {
		rotate = false;
	}

	public float getAngle() {
		return angle;
	}

	public Vector2 getCornerPosition() {
		return new Vector2(sprite.getX(),sprite.getY());
	}

	public int getBonus() {
		return bonus;
	}

	public void updateTime(float delta) {
		// The clock runs only while unpaused and shown; getTime truncates it to whole units.
		if (!pause && show) {
			time += delta;
		}
	}

	public int getTime() {
		return (int)time;
	}

	public void setPause(boolean p) {
		pause = p;
		canRotate = true;
	}

	public void hide() {
		show = false;
	}

	public void show() {
		show = true;
	}

	public void resetBonus() {
		bonus = 0;
	}

	public void resetClock() {
		time = 0;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public void showInMainTable() {
		// Points the plane straight up and blocks turning until setPause is called.
		canRotate = false;
		angle = 90;
	}

	//plane
	public int getSpeedBonus(Save save) {
		// Display ratings per plane id; ids outside 1..7 rate 0, as in getRotateBonus.
		switch(save.getPlane()) {
			case 1:
				return 0;
			case 2:
				return 0;
			case 3:		
				return 1;
			case 4:
				return 2;
			case 5:
				return 2;
			case 6:
				return 3;
			case 7:
				return 0;
			default:
				return 0;
		}
	}

	public int getRotateBonus(Save save) {
		switch(save.getPlane()) {
			case 1:
				return 0;
			case 2:
				return 1;
			case 3:		
				return 1;
			case 4:
				return 2;
			case 5:
				return 3;
			case 6:
				return 3;
			case 7:
				return 4;
			default:
				return 0;
		}
	}
}
