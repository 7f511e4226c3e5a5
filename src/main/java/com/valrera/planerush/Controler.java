/*
 * Runs the plane game's menu and matches. The constructor loads every texture and sound
 * synchronously, then builds the sound controller, UI, player and 150 clouds from those assets.
 * Per-frame work is split across public methods: spawners (addEnemy, addNewBonus, addNewSheild),
 * update for collisions and pickups, updateClouds, updateSoundBomb, and draw methods that take a
 * SpriteBatch. The shared flags pause and gameRun gate spawning, and pause also gates collision
 * work. The counters countBonus and countSheild hold back new stars or shields until the previous
 * ones are picked up. mainTableShow, newGame and gameOver switch between menu, play and results by
 * resetting these lists, flags and counters.
 */
package com.valrera.planerush;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;
import java.util.Random;

// Класс Controler занимается обновлением игры, выполняет функцию контроллера, отвечает за взаимодействие между другими объектами программы
// Модель MVC

public class Controler {
    // Обьект отвечающий за загрузку от отрисоку текстур и аудиофайлов
    private AssetManager loader = new AssetManager(); // отвечает за загрузку текстур
    private AssetManager loaderSound = new AssetManager(); // отвечает за загрузку аудиофайлов
    // UI модель
    private UI ui;
    // игрок (самолет игрока)
    private Player player;
    // список облаков вокруг игрока
    private ArrayList<Cloud> clouds;
    /**
     * Index of the single cloud that updateClouds examines on its next call; it cycles from 0 to
     * clouds.size() - 1.
     */
    private int cloudUpdate = 0;
    // сохранения
    private Save save = new Save();
    // генератор рандомных чисел
    private Random random = new Random();
    // таймеры появления врагов, бонусов и щитов
    private float enemyTime, bonusTime, sheildTime;
    // счетчики врагов, бонусов и щитов
    private int countEnemy = 0, countBonus = 0, countSheild = 0;
    // счетчик появлений звезд (на каждый третий раз - группа звезд)
    private int bonusType = 0;
    // список живых врагов
    private ArrayList<Enemy> enemys;
    // список бонусов(звезды и щиты)
    private ArrayList<Bonus> bonus;
    // список взрывов
    private ArrayList<Explosion> explosions;
    // контроллер звуков
    private SoundController soundController;
    // оценить игру
    private Rate rate;
    // пауза ?
    private boolean pause;
    // идет ли игра
    private boolean gameRun;

    /**
     * Both loaders are drained with finishLoading before the UI, Player and Cloud objects are
     * created from them, and the lists exist before mainTableShow clears them at the end.
     */
    public Controler(){
        // добавляем ассеты в загрузчик
        // текстры
        loader.load("badlogic.jpg", Texture.class);
        loader.load("plane-small.png", Texture.class);
        loader.load("rocket.png", Texture.class);
        loader.load("smoke.png", Texture.class);
        loader.load("bonus.png", Texture.class);
        loader.load("sheild.png", Texture.class);
        loader.load("bonusArrow.png", Texture.class);
        loader.load("sheildArrow.png", Texture.class);
        loader.load("enemyArrow.png", Texture.class);
        loader.load("explosion2.png", Texture.class);
        loader.load("sheildPlane.png", Texture.class);
        loader.load("plane.png", Texture.class);
        loader.load("cloud1.png", Texture.class);
        loader.load("cloud2.png", Texture.class);
        loader.load("cloud3.png", Texture.class);
        loader.load("cloud4.png", Texture.class);
        loader.load("pause.png", Texture.class);
        loader.load("play.png", Texture.class);
        loader.load("home.png", Texture.class);
        loader.load("highScore.png", Texture.class);
        loader.load("clock.png", Texture.class);
        loader.load("record.png", Texture.class);
        loader.load("turnBonus.png", Texture.class);
        loader.load("speedBonus.png", Texture.class);
        loader.load("rightArrow.png", Texture.class);
        loader.load("leftArrow.png", Texture.class);
        loader.load("b2.png", Texture.class);
        loader.load("fighter.png", Texture.class);
        loader.load("plane-yellow.png", Texture.class);
        loader.load("zero.png", Texture.class);
        loader.load("hyper.png", Texture.class);
        loader.load("helicopter/helicopter.pack", TextureAtlas.class);
        loader.load("unlock.png", Texture.class);
        loader.load("unlockLock.png", Texture.class);
        loader.load("soundOn.png", Texture.class);
        loader.load("soundOff.png", Texture.class);
        loader.load("logo.png", Texture.class);

        // finishLoading blocks until every queued texture and the helicopter atlas are loaded, so
        // later get calls on this loader find them ready.
        loader.finishLoading();

        // загрузчик аудиофайлов
        loaderSound.load("Sound/cesna.wav", Sound.class);
        loaderSound.load("Sound/py.wav", Sound.class);
        loaderSound.load("Sound/zero.wav", Sound.class);
        loaderSound.load("Sound/bomb.wav", Sound.class);
        loaderSound.load("Sound/fighter.wav", Sound.class);
        loaderSound.load("Sound/b2.wav", Sound.class);
        loaderSound.load("Sound/heli.wav", Sound.class);
        loaderSound.load("Sound/hyper.wav", Sound.class);
        loaderSound.load("Sound/explosion.mp3", Music.class);
        loaderSound.load("Sound/click.mp3", Music.class);
        loaderSound.load("Sound/bonus.mp3", Music.class);
        loaderSound.load("Sound/sheild.mp3", Music.class);

        // Sounds are drained the same way before SoundController receives this manager.
        loaderSound.finishLoading();

        soundController = new SoundController(loaderSound); // контролер аудио, отвечает за звуки внутри игры + настроки (вкл/выкл)

        ui = new UI(loader, this); // UI модель
        player = new Player(loader, save); // игрок
        // The UI shows the speed and turn bonuses of the plane currently selected in the save.
        ui.setSpeedAndRotateBonus(player.getSpeedBonus(save), player.getRotateBonus(save));
        clouds = new ArrayList<Cloud>();
        // добавляем облака
        for (int i = 0; i < 150; i++){
            clouds.add(new Cloud(loader));
        }
        // добавляем список для живых врагов
        enemys = new ArrayList<Enemy>();
        bonus = new ArrayList<Bonus>();
        explosions = new ArrayList<Explosion>();

        pause = false; // ставим паузу как ложь
        // mainTableShow below sets gameRun back to false, so the controller starts in the menu
        // with spawning off.
        gameRun = true; // игра идет


        soundController.setPlaneSound(save.getPlane(), loaderSound); // устанавливаем звук двигателя

        // показываем в главном меню
        mainTableShow();
        // включаем или выключаем звук в зависимости от сохраненной настройки
        soundController.setSoundOn(save.isSoundOn());
    }

    // изменить звук(вкл/выкл)
    public void setSound(boolean b){
        save.changeSound(b);
        soundController.setSoundOn(b);
        if (b){
            soundController.setPlaneSound(save.getPlane(), loaderSound);
        }
    }

    // звук щелчка
    public void makeClick(){
        soundController.makeClick();
    }

    // функция отвечает за обновление облаков
    // переносит одно облако за раз, если оно слишком далеко от игрока, в случайное место вне экрана
    public void updateClouds(){
        // The area scales with screen width against a 540-pixel base; at width 1080 both the
        // distance limit and the respawn square side are 10000 units.
        int area = 5000;
        area = (int)(area * Gdx.graphics.getWidth() / 540f);
        float deltaX = clouds.get(cloudUpdate).getX() - player.getPosition().x;
        float deltaY = clouds.get(cloudUpdate).getY() - player.getPosition().y;
        float distance = (float)Math.sqrt(Math.pow(deltaX, 2) + Math.pow(deltaY, 2));

        // A cloud farther than area from the player is moved to a random point in a square of side
        // area centred on the player; nextInt(area) - area / 2 gives offsets from -area/2 to
        // area/2 - 1.
        if (distance > area){
            // The loop below re-rolls only while the cloud lies inside all four sides of the
            // screen rectangle around the player, widened by the cloud size, and breaks as soon as
            // one side check fails. Example: width 1080, cloud size 100, player at x 0: the left
            // bound is -640, so a cloud at x -700 skips the loop at once.
            clouds.get(cloudUpdate).getSprite().setPosition(player.getPosition().x + (random.nextInt(area) - area / 2f), player.getPosition().y + (random.nextInt(area) - area / 2f));

            // пока облако попадает на экран, переставляем его
            while (clouds.get(cloudUpdate).getX() > player.getPosition().x - Gdx.graphics.getWidth() / 2 - clouds.get(cloudUpdate).getSize()){
                if (clouds.get(cloudUpdate).getX() < player. getPosition().x + Gdx.graphics.getWidth() / 2 + clouds.get(cloudUpdate).getSize() && clouds.get(cloudUpdate).getY() > player. getPosition().y - Gdx.graphics.getHeight() / 2 - clouds.get(cloudUpdate).getSize()){
                    if (clouds.get(cloudUpdate).getY() < player. getPosition().y + Gdx.graphics.getHeight() / 2 + clouds.get(cloudUpdate).getSize()){
                        clouds.get(cloudUpdate).getSprite().setPosition(player.getPosition().x + (random.nextInt(area) - area / 2f), player.getPosition().y + (random.nextInt(area) - area / 2f));
                    }else{
                        break;
                    }
                }else{
                    break;
                }
            }
        }

        // Only one cloud is checked per call, so with 150 clouds each one is revisited every 150
        // calls.
        cloudUpdate ++;

        if (cloudUpdate >= clouds.size()){
            cloudUpdate = 0;
        }
    }

    // включение/выкл паузы
    public void setPause(boolean pause){
        // Pause is pushed to the sound, the player and every enemy in the list; the spawners add
        // nothing while paused.
        if (pause){
            soundController.pause();
        }else{
            soundController.continueGame();
        }
        this.pause = pause;
        player.setPause(pause);
        // останавливаем все движения врагов
        for (Enemy enemy : enemys){
            enemy.setPause(pause);
        }
    }

    // рисуем игровые кнопки и счетчик и т.д
    public void drawStage(float deltaTime){
        ui.drawStage(deltaTime);
    }

    // создаем новых врагов
    public void addEnemy(float deltaTime){
        if (!pause){
            if (gameRun) {
                enemyTime += deltaTime;
                // The timer is reset to 0 rather than reduced by the threshold, so any overshoot
                // past Settings.enemyTimeToNew is dropped.
                if (enemyTime >= Settings.enemyTimeToNew) {
                    enemyTime = 0;
                    // countEnemy counts single spawns. After five singles, the sixth spawn is a
                    // group of six rockets and the count restarts, giving a repeating cycle of
                    // five singles then one group.
                    if (countEnemy == 5) {
                        // группа ракет, летящих по прямой
                        countEnemy = 0;
                        for (int i = 0; i < 6; i++) {
                            // nextInt(160) + 10 gives 10 to 169 degrees, so each rocket appears on
                            // the upper half circle at one screen height from the player. For
                            // example, angle 90 with height 1920 puts it 1920 units straight
                            // above.
                            double angle = random.nextInt(160) + 10;
                            float length = Gdx.graphics.getHeight();

                            float x = (float) (player.getPosition().x + length * Math.cos(Math.PI * angle / 180));
                            float y = (float) (player.getPosition().y + length * Math.sin(Math.PI * angle / 180));
                            Enemy enemy = new Enemy(loader, x, y);
                            // In static mode Enemy.render skips homing and flies straight along
                            // the angle set next.
                            enemy.setStatic();
                            // направление примерно в сторону игрока
                            double aDir = angle + 180 + (random.nextInt(20) - 10);
                            if (aDir > 360) {
                                aDir -= 360;
                            }
                            enemy.setAngle(aDir);

                            enemys.add(enemy);
                        }
                    } else {
                        // обычные враги
                        double angle = random.nextInt(160) + 10;
                        int length = Gdx.graphics.getHeight();

                        float x = (float) (player.getPosition().x + length * Math.cos(Math.PI * angle / 180));
                        float y = (float) (player.getPosition().y + length * Math.sin(Math.PI * angle / 180));
                        enemys.add(new Enemy(loader, x, y));
                        countEnemy++;
                    }
                }
            }
        }
    }

    // устанавливает громкость звука ракет по ближайшему врагу
    public void updateSoundBomb(){
        boolean find = false;
        // minDst starts at a large sentinel so the first living enemy always replaces it. Dead
        // enemies still in the list while their smoke fades are skipped.
        float minDst = 9999999f;
        for (Enemy enemy : enemys){
            if (!enemy.isDeath()){
                find = true;
                float offsetX = player.getPosition().x - enemy.getPosition().x;
                float offsetY = player.getPosition().y - enemy.getPosition().y;
                float dst = (float)Math.sqrt(Math.pow(offsetX, 2) + Math.pow(offsetY, 2));
                if (dst < minDst){
                    minDst = dst;
                }
            }
        }
        // The volume follows the nearest living enemy. When none is alive, setBomb(true) is called
        // instead.
        if (find){
            soundController.setVolumeBomb(minDst);
        }else{
            soundController.setBomb(true);
        }
    }

    // добавляем новые бустеры (звезды)
    public void addNewBonus(float deltaTime){
        if (!pause){
            if (gameRun){
                // A new star is scheduled only when countBonus is 0, so this timer runs only while
                // no star is left uncollected. update lowers countBonus on each type 0 pickup.
                if (countBonus == 0){
                    bonusTime += deltaTime;
                    if (bonusTime >= Settings.bonusTimeToNew){
                        bonusTime = 0;
                        float separator = 40; // величина разброса звезд в группе
                        // The spread scales with width like the other sizes: 40 at width 540, 80
                        // at width 1080.
                        separator = separator * Gdx.graphics.getWidth() / 540f;
                        // 190 to 349 degrees, so stars appear below the player.
                        double angle = random.nextInt(160) + 10 + 180;
                        // Distance runs from half the screen height to one less than the full
                        // height; with height 1920 that is 960 to 1919.
                        float length = random.nextInt(Gdx.graphics.getHeight() / 2) + Gdx.graphics.getHeight() / 2; // случайное расстояние в додиапазоне от Gdx.grphics.getHeight() / 2 до Gdx.grphics.getHeight()
                        float x = (float) (player.getPosition().x + length * Math.cos(Math.PI * angle / 180));
                        float y = (float) (player.getPosition().y + length * Math.sin(Math.PI * angle / 180));
                        // bonusType values 0 and 1 give a single star and 2 gives a group, after
                        // which it is reset and then incremented to 1. Traced over spawns this
                        // gives single, single, group, then single and group alternating.
                        if (bonusType < 2){
                            // одиночная звезда
                            bonus.add(new Bonus(loader, true, x, y));
                            countBonus ++;
                        }else if (bonusType == 2){
                            // создаем 4 или 3 звездочки
                            if (random.nextBoolean()){
                                bonus.add(new Bonus(loader, true, x - separator, y - separator));
                                bonus.add(new Bonus(loader, true, x + separator, y + separator));
                                bonus.add(new Bonus(loader, true, x + separator, y - separator));
                                bonus.add(new Bonus(loader, true, x - separator, y + separator));
                                countBonus += 4;
                            }else{
                                bonus.add(new Bonus(loader, true, x, y));
                                bonus.add(new Bonus(loader, true, x - separator, y - separator));
                                bonus.add(new Bonus(loader, true, x + separator, y + separator));
                                countBonus += 3;
                            }
                            bonusType = 0;
                        }
                        bonusType ++;
                    }
                }
            }
        }
    }

    // добавляем щиты в игру
    public void addNewSheild(float deltaTime){
        if (!pause){
            if (gameRun){
                // A shield is scheduled only when no earlier shield is uncollected. It uses the
                // same below-the-player placement as the stars, without a spread.
                if (countSheild == 0){
                    sheildTime += deltaTime;
                    if (Settings.sheildTimeToNew <= sheildTime){
                        sheildTime = 0;
                        double angle = random.nextInt(160) + 10 + 180; // случайный угол ниже игрока
                        float length = random.nextInt(Gdx.graphics.getHeight() / 2) + Gdx.graphics.getHeight() / 2; // расчитываем дистацию до игрока
                        float x = (float) (player.getPosition().x + length * Math.cos(Math.PI * angle / 180));
                        float y = (float) (player.getPosition().y + length * Math.sin(Math.PI * angle / 180));
                        bonus.add(new Bonus(loader, false, x, y));
                        countSheild ++;
                    }
                }
            }
        }
    }

    // обновление Модели
    // проверка на соударения, изменение жизнь/смерть
    public void update(){
        // The whole pass is skipped while paused, so nothing collides, gets picked up or is
        // removed.
        if (!pause) {
            // Removals are collected first and applied after the loops, because removing from an
            // ArrayList inside a for-each over it throws ConcurrentModificationException.
            ArrayList<Enemy> deleteEnemy = new ArrayList<Enemy>();

            // проверяем на соударения
            for (Enemy enemy : enemys){
                // A dead enemy is queued only once canRemove is true, which Enemy sets after its
                // smoke has gone.
                if (enemy.isDeath()){
                    if (enemy.canRemove()){
                        deleteEnemy.add(enemy);
                    }
                }else{
                    // Only static group rockets expire by distance here: those below the player
                    // and more than one screen height away, or any more than two screen heights
                    // away. Homing enemies are not culled by this check.
                    if (!deleteEnemy.contains(enemy)) {
                        // улетевшие далеко ракеты из группы уничтожаются
                        if (enemy.isStatic() && (enemy.getPosition().y < player.getPosition().y && enemy.getPosition().dst(player.getPosition()) > Gdx.graphics.getHeight() || enemy.getPosition().dst(player.getPosition()) > Gdx.graphics.getHeight() * 2)) {
                            // уничтожаем врага
                            enemy.death();
                        } else {
                            // попал ли враг в прямоугольник игрока
                            if (player.getRectangle().contains(enemy.getRectangle())) {
                                // умирае враг
                                enemy.death();
                                // проверяем щит
                                if (player.haveSheild()) {
                                    // в щите попытка повера, уничтожаем врага, добавляем взрыв
                                    explosions.add(new Explosion(loader, enemy.getPosition().x, enemy.getPosition().y, false));
                                    // A hit needs the player's rectangle to contain the enemy's
                                    // whole bounding rectangle, not just overlap it. A shielded
                                    // hit explodes only the enemy; an unshielded hit explodes the
                                    // player and ends the game.
                                    soundController.explosionPlay(enemy.getPosition().x, enemy.getPosition().y, player.getPosition()); // музыка взрыва
                                }else{
                                    // умираем с печалью
                                    explosions.add(new Explosion(loader, player.getPosition().x, player.getPosition().y, true));
                                    soundController.explosionPlay(player.getPosition().x, player.getPosition().y, player.getPosition()); // музыка взрыва
                                    // gameOver marks every enemy dead, so enemies later in this
                                    // same pass skip all collision checks.
                                    gameOver();
                                }

                                // Checked after the branch so that a shield which absorbed this
                                // hit is used up; with no shield, nothing changes.
                                if (player.haveSheild()){
                                    player.setSheild(false);
                                }
                            } else {
                                // проверяем пересечение между врагами
                                for (Enemy enemy2 : enemys){
                                    // The inner loop also queues removable dead enemies, so one
                                    // enemy can be queued twice; removeAll handles the duplicates.
                                    if (enemy2.isDeath()){
                                        if (enemy2.canRemove()){
                                            deleteEnemy.add(enemy2);
                                        }
                                    }else{
                                        if (!enemy.equals(enemy2)){
                                            if (!deleteEnemy.contains(enemy2)){
                                                // Two living enemies closer than 10 units at width
                                                // 540 (20 at 1080) destroy each other, with one
                                                // explosion placed at the outer loop's enemy.
                                                if (enemy.getPosition().dst(enemy2.getPosition()) < 10 * Gdx.graphics.getWidth() / 540f){
                                                    enemy.death();
                                                    enemy2.death();
                                                    explosions.add(new Explosion(loader, enemy.getPosition().x, enemy.getPosition().y, false));
                                                    soundController.explosionPlay(enemy.getPosition().x, enemy.getPosition().y, player.getPosition()); // музыка взрыва
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }


            // проверка на подбор игроком звезд и щитов
            ArrayList<Bonus> deleteBonus = new ArrayList<Bonus>();

            // The pickup radius is 20 units at width 540. Type 0 adds to the player's bonus and
            // the UI count; type 1 grants a shield.
            for (Bonus b : bonus){
                // проверка по расстоянию до игрока
                if (player.getPosition().dst(b.getPosition()) < 20 * Gdx.graphics.getWidth() / 540f){
                    deleteBonus.add(b);
                    if (b.getType() == 0){
                        player.grabBonus();
                        soundController.bonusSound();
                        ui.updateBonusCount(player.getBonus());
                        // Once this reaches 0, addNewBonus starts timing the next star again;
                        // countSheild works the same way for shields.
                        countBonus --;
                    }else if (b.getType() == 1){
                        soundController.sheildSound();
                        player.setSheild(true);
                        countSheild --;
                    }
                }
            }

            if (!deleteBonus.isEmpty()){
                bonus.removeAll(deleteBonus);
                deleteBonus.clear();
            }

            // добавляем удаление взрывов
            ArrayList<Explosion> deleteExplosion = new ArrayList<>();
            for (Explosion explosion : explosions){
                if (explosion.isFinished()){
                    deleteExplosion.add(explosion);
                }
            }
            if (!deleteExplosion.isEmpty()){
                explosions.removeAll(deleteExplosion);
                deleteExplosion.clear();
            }

            // Enemies are removed last, after every check that still iterated over the list.
            if (!deleteEnemy.isEmpty()){
                enemys.removeAll(deleteEnemy);
                deleteEnemy.clear();
            }
        }
    }

    // смена самолета
    public void changePlane(boolean prev){
        // After the player switches plane, the UI bonuses and the engine sound are refreshed from
        // the save for the new selection.
        player.changePlane(prev, save, loader);
        ui.setSpeedAndRotateBonus(player.getSpeedBonus(save), player.getRotateBonus(save));
        soundController.setPlaneSound(save.getPlane(), loaderSound);
    }

    // остановка игры и показ итогов
    public void gameOver(){
        // gameRun is cleared so the spawners stop. Enemies are only marked dead; update removes
        // them once their smoke fades.
        soundController.gameOver();
        // останавливаем игру
        gameRun = false;
        // убиваем врагов
        for (Enemy enemy : enemys){
            if (!enemy.isDeath()){
                enemy.death();
            }
        }
        // делаем невидимым игрока
        player.hide();

        // показываем таблицу с набранными очками
        ui.showGameOver(player.getTime(), player.getBonus(), save);
        // The && short-circuits, so nextAskDec runs only when canAskAgain is true. The prompt goes
        // through the static handler that Core stores in its constructor.
        if (Rate.canAskAgain() && Rate.nextAskDec()){
            Core.handler.rate();
        }
    }

    // показать главное меню
    public void mainTableShow(){
        // Stars and enemies are cleared and spawning stops, but counters, timers and explosions
        // are left as they are; newGame resets the counters.
        ui.setBalance(save.getCountBonus());
        soundController.continueGame();
        player.setPause(false);
        bonus.clear();
        enemys.clear();
        pause = false;
        gameRun = false;
        player.setSheild(false);
        player.show();
        player.showInMainTable();
    }

    // новая игра
    public void newGame(){
        soundController.continueGame();
        pause = false;
        player.setPause(false);
        player.show();
        gameRun = true;
        enemys.clear();
        bonus.clear();
        // The counters must be zeroed because addNewBonus and addNewSheild wait for zero; counts
        // left over from cleared bonuses would otherwise block spawning.
        countBonus = 0;
        countEnemy = 0;
        countSheild = 0;
        player.setSheild(false);
        player.resetBonus();
        player.resetClock();
        player.setAngle(90);

        // The timers restart so that the first enemy, star and shield each wait their full
        // Settings delay.
        bonusTime = 0;
        enemyTime = 0;
        sheildTime = 0;
        bonusType = 0;
        ui.updateBonusCount(player.getBonus());
    }

    // рисуем бонусы
    public void drawBonus(SpriteBatch batch){
        for (Bonus bonus : this.bonus){
            bonus.draw(batch, player);
        }
    }

    public void drawExplosion(SpriteBatch batch, float deltaTime){
        // A delta of 0 while paused keeps drawing the current frame without advancing the
        // animation.
        for (Explosion explosion : explosions){
            // animate
            explosion.draw(pause ? 0 : deltaTime, batch);
        }
    }

    // рисуем врагов
    public void drawEnemy(SpriteBatch batch, float deltaTime){
        for (Enemy enemy : enemys){
            // Enemy.render also moves and ages each enemy, so enemy motion happens during this
            // draw call.
            enemy.render(batch, player, deltaTime);
        }
    }

    public void drawClouds(SpriteBatch batch){
        for (Cloud cloud : clouds){
            cloud.draw(batch);
        }
    }

    // рисуем игрока
    public void drawPlayer(SpriteBatch batch, OrthographicCamera camera, float deltaTime){
        // The game clock advances here, before the UI reads it, so the displayed time includes
        // this frame.
        player.updateTime(deltaTime);
        ui.updateTime(player.getTime());
        player.render(batch, camera, deltaTime);
    }

    // изменяем угол
    public void direction(boolean left){
        player.setDirection(left);
    }

    // останавливаем повертывать
    public void stopRotate(){
        player.stopRotate();
    }

    // получаем игровую сцену
    public Stage getStage(){
        return ui.getStage();
    }

    // получаем сохранение
    public Save getSave(){
        return save;
    }

    // освобождаем текстуры и звуки
    public void dispose(){
        // Disposing the managers unloads every texture, atlas, Sound and Music they loaded, so no
        // object built from them may be drawn or played afterwards.
        loader.dispose();
        loaderSound.dispose();
    }

}
