#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float time;

void main() {
    vec4 c = v_color * texture2D(u_texture, v_texCoords);
    float shown = step(1.0 - v_texCoords.y, time);
    gl_FragColor = vec4(c.rgb * shown, c.a);
}
