#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float time;

void main() {
    vec4 c = v_color * texture2D(u_texture, v_texCoords);
    float shown = step(0.5 - time * 0.5, abs(v_texCoords.y - 0.5));
    gl_FragColor = vec4(c.rgb, c.a * shown);
}
